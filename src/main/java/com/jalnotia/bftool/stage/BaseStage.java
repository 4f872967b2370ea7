package com.jalnotia.bftool.stage;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * An animated object, drawn and stepped once a frame while active. With counter above zero it is
 * a countdown of counter frames at (x, y) that raises finished at its end; otherwise it is a throw
 * that flies from the bottom of the frame to (startX, startY) and raises done when it lands. The
 * art is a plain placeholder.
 */
public class BaseStage {
	/**
	 * Frames a throw takes to land.
	 */
	private static final int FLIGHT = 6;

	public int counter;
	public int layer;
	public int timer;
	public int startX;
	public int startY;
	public int x;
	public int y;
	public int frame;
	public boolean visible;
	public boolean done;
	public boolean paused;
	public boolean active;
	public boolean finished;
	protected int state;

	public void setState(int state) {
		this.state = state;
		this.frame = 0;
	}

	/**
	 * Starts a run on the given layer, delta frames in.
	 */
	public void onStart(int delta, int layer) {
		this.layer = layer;
		this.timer = delta;
		this.done = false;
		this.finished = false;
		this.active = true;
	}

	public void draw(Canvas c, Paint p) {
		if (!visible || paused || !active) {
			return;
		}
		frame++;
		timer++;
		p.setStyle(Paint.Style.FILL);
		if (counter > 0) {
			// Whole seconds left at 30 frames a second, counted up: 3, 2, 1.
			p.setColor(Color.WHITE);
			p.setTextSize(96);
			p.setTextAlign(Paint.Align.CENTER);
			c.drawText(String.valueOf((counter + 29) / 30), x, y + 32, p);
			p.setTextAlign(Paint.Align.LEFT);
			counter--;
			if (counter == 0) {
				finished = true;
			}
		} else {
			int flightX = 400 + (startX - 400) * timer / FLIGHT;
			int flightY = 480 + (startY - 480) * timer / FLIGHT;
			p.setColor(Color.LTGRAY);
			c.drawRect(flightX - 3, flightY, flightX + 3, flightY + 40, p);
			if (timer >= FLIGHT) {
				done = true;
				active = false;
			}
		}
	}
}
