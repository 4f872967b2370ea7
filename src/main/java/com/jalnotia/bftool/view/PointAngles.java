/*
 * Converts between screen-space direction vectors and compass bearings in whole degrees, measured
 * clockwise from north, where north is negative y. It also tests whether a one-pixel cell lies
 * inside a rectangle. The three static methods share no state and can be called in any order.
 * Every result is truncated to int, so converting a vector to a bearing and back gives only an
 * approximation of the original vector.
 */
package com.jalnotia.bftool.view;

import android.graphics.Point;

public final class PointAngles
{

	/**
	 * Picks the quadrant from the signs of x and y, then measures the angle to the horizontal axis
	 * as asin(|y| / length), truncated to whole degrees. It adds that angle to, or subtracts it
	 * from, the quadrant's base bearing. For example, (3, -4) has length 5, asin(0.8) = 53.13,
	 * truncated to 53, giving 90 - 53 = 37. A vector on an axis returns an exact 0, 90, 180 or
	 * 270.
	 */
	public static int angleOf( Point slope )
	{
		int angles = 0;

		if ( slope.x == 0 && slope.y == 0 )
		{
			// A zero vector has no direction, so -1 is returned and callers must check for it
			// before using the result as a bearing.
			angles = -1;
		}
		else if ( slope.x < 0 && slope.y < 0 )
		{
			// 从正北顺时针转动270-360
			angles = ( int )Math.toDegrees( Math.asin( Math.abs( ( double )( slope.y ) ) / Math.sqrt( Math.abs( ( double )( slope.x ) ) * Math.abs( ( double )( slope.x ) ) +
			                                                                                           Math.abs( ( double )( slope.y ) ) * Math.abs( ( double )( slope.y ) ) ) ) ) + 270;
		}
		else if ( slope.x < 0 && slope.y > 0 )
		{
			// 从正北顺时针转动180-270
			angles = 180 + ( 90 - ( int )Math.toDegrees( Math.asin( Math.abs( ( double )( slope.y ) ) / Math.sqrt( Math.abs( ( double )( slope.x ) ) * Math.abs( ( double )( slope.x ) ) +
			                                                                                                        Math.abs( ( double )( slope.y ) ) * Math.abs( ( double )( slope.y ) ) ) ) ) );
		}
		else if ( slope.x > 0 && slope.y < 0 )
		{
			// 从正北顺时针转动0-90
			angles = 90 - ( int )Math.toDegrees( Math.asin( Math.abs( ( double )( slope.y ) ) / Math.sqrt( Math.abs( ( double )( slope.x ) ) * Math.abs( ( double )( slope.x ) ) +
			                                                                                               Math.abs( ( double )( slope.y ) ) * Math.abs( ( double )( slope.y ) ) ) ) );
		}
		else if ( slope.x > 0 && slope.y > 0 )
		{
			// 从正北顺时针转动90-180
			angles = ( int )Math.toDegrees( Math.asin( Math.abs( ( double )( slope.y ) ) / Math.sqrt( Math.abs( ( double )( slope.x ) ) * Math.abs( ( double )( slope.x ) ) +
			                                                                                           Math.abs( ( double )( slope.y ) ) * Math.abs( ( double )( slope.y ) ) ) ) ) + 90;
		}
		else if ( slope.x == 0 && slope.y < 0 )
		{
			// 正北
			angles = 0;
		}
		else if ( slope.x == 0 && slope.y > 0 )
		{
			// 正南
			angles = 180;
		}
		else if ( slope.x < 0 && slope.y == 0 )
		{
			// 正西
			angles = 270;
		}
		else if ( slope.x > 0 && slope.y == 0 )
		{
			// 正东
			angles = 90;
		}

		return angles;
	}

	/**
	 * Returns the integer x/y step for moving offset units along a bearing, with y growing
	 * southward to match angleOf. The four axis bearings are exact. Other bearings use sin and cos
	 * of the angle within its quadrant, and each component is truncated toward zero. An angle
	 * below 0, including the -1 that angleOf returns, matches no branch and leaves the point at
	 * (0, 0).
	 */
	public static Point offsetByAngle( int angle, /* 角度 */
                                      int offset /* 偏移量 */) {
        Point nextOffset = new Point();

        if ( angle == 0 ) {
            // 正北
            nextOffset.x = 0;
            nextOffset.y = -offset;
        } else if ( angle == 90 ) {
            // 正东
            nextOffset.x = offset;
            nextOffset.y = 0;
        } else if ( angle == 180 ) {
            // 正南
            nextOffset.x = 0;
            nextOffset.y = offset;
        } else if ( angle == 270 ) {
            // 正西
            nextOffset.x = -offset;
            nextOffset.y = 0;
        } else if ( angle > 0 && angle < 90 ) // 北偏东[0:90]
        {
            // For example, angle 60 with offset 10 gives x = (int)8.66 = 8 and y = (int)-5.0 = -5.
            nextOffset.x = ( int )( Math.sin( Math.toRadians( angle ) ) * offset );
            nextOffset.y = ( int )( -Math.cos( Math.toRadians( angle ) ) * offset );
        } else if ( 90 < angle && angle < 180 ) // 南偏东[0:90]
        {
            nextOffset.x = ( int )( Math.cos( Math.toRadians( angle - 90 ) ) * offset );
            nextOffset.y = ( int )( Math.sin( Math.toRadians( angle - 90 ) ) * offset );
        } else if ( 180 < angle && angle < 270 ) // 南偏西[0:90]
        {
            nextOffset.x = ( int )( -Math.sin( Math.toRadians( angle - 180 ) ) * offset );
            nextOffset.y = ( int )( Math.cos( Math.toRadians( angle - 180 ) ) * offset );
        } else if ( 270 < angle )// 北偏西[0:90]
        {
            // Any angle above 270 lands here, including 360 and larger. These formulas equal
            // sin(angle) and -cos(angle), so such angles act as the angle mod 360, apart from
            // rounding.
            nextOffset.x = ( int )( -Math.cos( Math.toRadians( angle - 270 ) ) * offset );
            nextOffset.y = ( int )( -Math.sin( Math.toRadians( angle - 270 ) ) * offset );
        }

        return nextOffset;
    }

	/**
	 * Treats (otherX, otherY) as a 1x1 cell and returns true only when that whole cell fits inside
	 * the rectangle. A zero or negative width or height therefore never contains any point.
	 */
	public static boolean containsPoint( int selfX, // 本Rect的左上角X
                                        int selfY, // 本Rect的左上角Y
                                        int selfWidth, // 本Rect的宽度
                                        int selfHeight,// 本Rect的高度
                                        int otherX,// 另一个Rect的左上角X
                                        int otherY// 另一个Rect的左上角Y
    ) {
        // The bounds are inclusive at the top-left and exclusive at the far edge. With selfY = 10
        // and selfHeight = 5, y values 10 through 14 pass and 15 fails.
        if ( otherY >= selfY && otherY + 1 <= ( selfY + selfHeight ) ) {
            if ( otherX >= selfX && otherX + 1 <= ( selfX + selfWidth ) ) {
                return true;
            }
        }

        return false;
    }

}
