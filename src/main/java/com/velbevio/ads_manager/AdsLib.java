/*
 * Static helpers: logging under the tag "AdsManager", the IP and MAC address of the first
 * non-loopback interface, the device name, and a random pick among a mask's set bits.
 */
package com.velbevio.ads_manager;

import android.os.Build;
import android.util.Log;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class AdsLib {
	private static final String TAG = "AdsManager";

	public enum AdsLogLevel {
		/**
		 * The only level, which maps to Log.DEBUG.
		 */
		DEBUG(Log.DEBUG);

		final int priority;

		AdsLogLevel(int priority) {
			this.priority = priority;
		}
	}

	public static void PRINT_LOG(AdsLogLevel level, String message) {
		// Log.println takes the level's Android priority directly.
		Log.println(level.priority, TAG, message);
	}

	/** [IP (IPv4 where it has one), MAC] of the first non-loopback interface, "" for what is missing. */
	public static ArrayList<String> getLocalAddress() {
		ArrayList<String> result = new ArrayList<String>();
		String ip = "";
		String mac = "";
		try {
			// Skips loopback interfaces and interfaces with no addresses, and stops after the
			// first one that is left.
			for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				if (nif.isLoopback() || !nif.getInetAddresses().hasMoreElements()) {
					continue;
				}
				for (InetAddress address : Collections.list(nif.getInetAddresses())) {
					if (ip.isEmpty() || (address instanceof Inet4Address && ip.contains(":"))) {
						ip = address.getHostAddress();
					}
				}
				byte[] hardware = nif.getHardwareAddress();
				if (hardware != null) {
					StringBuilder sb = new StringBuilder();
					for (byte b : hardware) {
						// %02X prints a byte as two unsigned hex digits, so the byte -1 becomes
						// "FF" and the parts are joined with ":".
						sb.append(sb.length() > 0 ? ":" : "").append(String.format("%02X", b));
					}
					mac = sb.toString();
				}
				break;
			}
		} catch (Exception e) {
			// On an exception the values found so far are returned, and "" stands for anything not
			// found.
			e.printStackTrace();
		}
		result.add(ip);
		result.add(mac);
		return result;
	}

	public static String getDeviceName() {
		// For example, manufacturer "Acme" and model "X1" give "Acme X1".
		return Build.MANUFACTURER + " " + Build.MODEL;
	}

	/** One of the set bits of mask at random, 0 for 0. */
	public static int getRandomBit(int mask) {
		// Collects each set bit as its own value. For example, mask 10 (binary 1010) gives [2, 8],
		// so the result is 2 or 8 with equal chance; bit 31 is included and yields a negative int.
		ArrayList<Integer> bits = new ArrayList<Integer>();
		for (int i = 0; i < 32; i++) {
			if ((mask & (1 << i)) != 0) {
				bits.add(1 << i);
			}
		}
		return bits.isEmpty() ? 0 : bits.get(new Random().nextInt(bits.size()));
	}
}
