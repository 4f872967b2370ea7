package com.jalnotia.bftool.device;

/**
 * The device surface: its size in pixels (CanvasView.surfaceChanged keeps it current), the design
 * size of the frame, how the frame is put on the surface (mode 0 centred, 1 stretched) and the
 * orientation.
 */
public final class ScreenState {
	public static int width;
	public static int height;
	public static int designWidth;
	public static int designHeight;
	public static int mode;
	public static int orientation;
}
