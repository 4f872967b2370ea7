package com.bf.sprite;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

import com.jalnotia.bftool.view.PointAngles;
import com.bf.data.GameConfig;

/***
 * 是动画一样移动的Sprite，该类就是一个动画的框架
 */
public abstract class MovingSprite {
    public int drawX;// 绘图时的X坐标
    public int drawY;// 绘图时的Y坐标
    public int kind; // 所属类型
    public int layer;
    public int originX; // 原来的X坐标
    public int originY; // 原来的Y坐标
    public int state; // 当前状态
    public int step; // X坐标的移动变化值
    public int touchX; // 触点的X坐标
    public int touchY; // 触点的Y坐标

    /**
     * 画动画图像
     */
    public abstract void draw(Canvas canvas, Paint paint);

    /**
     * 绕中心点旋转指定角度，结果存入绘图坐标
     */
    public void orbit(int angleOffset) {
        // Rotates the origin around (WHEEL_CENTER_X, WHEEL_CENTER_Y) by angleOffset and keeps its
        // distance, cut to int. The origin itself is unchanged, so the offset is absolute and does
        // not add up across calls.
        Point point = PointAngles.offsetByAngle(PointAngles.angleOf(new Point(
                        this.originX - GameConfig.WHEEL_CENTER_X, this.originY
                                - GameConfig.WHEEL_CENTER_Y))
                        + angleOffset, (int) Math.hypot(this.originX - GameConfig.WHEEL_CENTER_X,
                        this.originY - GameConfig.WHEEL_CENTER_Y));
        this.drawX = GameConfig.WHEEL_CENTER_X + point.x;
        this.drawY = GameConfig.WHEEL_CENTER_Y + point.y;
    }

    /**
     * 更新动画状态，返回是否处理了触点
     */
    public abstract boolean update();
}
