/*
 * An immutable set of three options, built by Builder. Each option starts at the single value its
 * enum has.
 */
package com.galribex;

import android.content.Context;

public class InitConfiguration {
    public enum UpdateMode { EVERYTIME }
    public enum BannerSwitcher { DEFAULT }
    public enum RunMode { TEST }

    public final UpdateMode updateMode;
    public final BannerSwitcher bannerSwitcher;
    public final RunMode runMode;

    private InitConfiguration(Builder builder) {
        updateMode = builder.updateMode;
        bannerSwitcher = builder.bannerSwitcher;
        runMode = builder.runMode;
    }

    public static class Builder {
        private UpdateMode updateMode = UpdateMode.EVERYTIME;
        private BannerSwitcher bannerSwitcher = BannerSwitcher.DEFAULT;
        private RunMode runMode = RunMode.TEST;

        /**
         * The context is not stored or used.
         */
        public Builder(Context context) {
        }

        public Builder setUpdateMode(UpdateMode mode) {
            updateMode = mode;
            return this;
        }

        /**
         * Stores the banner switcher that build() copies into the configuration.
         */
        public Builder setBannerCloseble(BannerSwitcher switcher) {
            bannerSwitcher = switcher;
            return this;
        }

        public Builder setRunMode(RunMode mode) {
            runMode = mode;
            return this;
        }

        /**
         * Copies the builder's current values, so changing the builder afterwards does not affect
         * this configuration.
         */
        public InitConfiguration build() {
            return new InitConfiguration(this);
        }
    }
}
