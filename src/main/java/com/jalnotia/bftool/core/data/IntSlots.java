package com.jalnotia.bftool.core.data;

/**
 * Numbered slots: assign gives each slot its own index.
 */
public final class IntSlots {
	public static void assign(int[] slots) {
		for (int i = 0; i < slots.length; i++) {
			slots[i] = i;
		}
	}
}
