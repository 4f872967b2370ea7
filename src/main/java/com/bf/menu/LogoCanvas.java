/*
 * Runs a splash-then-choice screen: a logo image shows for frameDelay ms, then the screen waits
 * for one of two on-screen buttons that start the game with or without sound. reset loads the
 * bitmaps, returns to the logo state and places the two PluginHub buttons; release unloads the
 * same bitmaps. The logo timer advances in draw, not update, so it moves only while frames are
 * drawn. Button releases become key presses, and only the choice state acts on them.
 */
package com.bf.menu;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.jalnotia.bftool.GameUtil;
import com.jalnotia.bftool.image.Bitmaps;
import com.jalnotia.bftool.screen.ScreenState;
import com.jalnotia.bftool.view.SpriteDrawer;
import com.bf.game.BFFAActivity;
import com.bf.config.AssetManifest;
import com.bf.data.BackgroundScroller;
import com.bf.data.PluginHub;
import com.bf.sound.SoundManager;

import java.util.ArrayList;

public final class LogoCanvas extends ScreenState {
    private int state;
    private String canvasName="GameLogoCanvas";
    private int unusedFlag=0;
    private int unusedIndex=1;
    private int frame=0;
    private int frameCount=1;
    private int frameDelay=3000;
    private long startTime;
    private int[] stageIds={13,14};
    private int[] imageIds={12,302};
    private ArrayList stageList=new ArrayList();
    private ArrayList imageList=new ArrayList();
    
    /**
     * Only state 0 needs resetting: zeroing startTime makes draw restart the logo timer.
     */
    private void setState(int s){
        this.state=s;
        switch(s){
        case 0:
            this.frame=0;
            this.startTime=0;
        	break;
        }
    }
    
    @Override
    public final void handleInput() {
        PluginHub.instance.firstPlugin.update(touchPoints);
        PluginHub.instance.secondPlugin.update(touchPoints);
        if(PluginHub.instance.firstPlugin.consumeRelease()){
            pressKey(32768);
        }
        if(PluginHub.instance.secondPlugin.consumeRelease()){
            pressKey(65536);
        }
        switch(this.state){
        case 1:
            // first button starts with sound, second without
            if(isKeyPressed(32768)){
                AssetManifest.soundOn=true;
                AssetManifest.musicOn=true;
                SoundManager.INSTANCE.initialize();
                SoundManager.INSTANCE.resumeMusic();
                BFFAActivity.instance.startModeTwo();
            }
            else{
                // Checked only when the first button's key was not pressed, so the first wins if
                // both arrive in one call.
                if(isKeyPressed(65536)){
                    AssetManifest.soundOn=false;
                    AssetManifest.musicOn=false;
                    SoundManager.INSTANCE.pauseMusic();
                    SoundManager.INSTANCE.stopAllSounds();
                    SoundManager.INSTANCE.release();
                    BFFAActivity.instance.startModeTwo();
                }
            }
            break;
        default:
            break;
        }
    }

    @Override
    public final void draw(Canvas canvas,Paint paint) {
        switch(this.state){
        case 0:
            switch(this.frame){
            case 0:
                SpriteDrawer.draw(canvas,paint,Bitmaps.get(302),screenWidth/2,screenHeight/2,0);
                break;
            default:
                break;
            }
            // A zero startTime marks the first draw after setState(0), so the clock starts then
            // rather than when reset ran.
            if(this.startTime==0){
                this.startTime=GameUtil.now();
            }
            else{
                if((GameUtil.now()-this.startTime)>=this.frameDelay){
                    this.startTime=GameUtil.now();
                    this.frame++;
                    // With frameCount 1, the first 3000 ms elapsed ends the logo and moves to the
                    // choice state.
                    if(this.frame>=this.frameCount){
                        this.frame=0;
                        this.setState(1);
                    }
                }
            }
            break;
        case 1:
            BackgroundScroller.instance.drawScreen(canvas,paint);
            break;
        default:
            break;
        }
        // The buttons are drawn in every state, the logo included.
        PluginHub.instance.firstPlugin.draw(canvas,paint);
        PluginHub.instance.secondPlugin.draw(canvas,paint);
    }

    @Override
    public final void update() {
    }

    @Override
    public final void hide() {
    }
    
    public final void reset(){
        this.stageList.clear();
        this.imageList.clear();
        for(int id:this.stageIds) this.stageList.add(new Integer(id));
        for(int id:this.imageIds) this.imageList.add(new Integer(id));
        Bitmaps.load(this.stageList,this.imageList);
        this.setState(0);
        
        // Bounds come from the screen size, so reset must run after screenWidth and screenHeight
        // are set.
        PluginHub.instance.firstPlugin.setBounds(50,screenHeight-50,100,100);
        PluginHub.instance.secondPlugin.setBounds(screenWidth-50,screenHeight-50,100,100);
    }
    
    public final void release(){
        // Unloads the ids the last reset put in the lists; before any reset the lists are empty.
        Bitmaps.unload(this.stageList,this.imageList);
    }
}
