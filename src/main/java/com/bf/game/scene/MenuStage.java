/*
 * Places a visible stage at the screen centre when built; reset() puts it back in state 1 at frame
 * 0, visible and unpaused.
 */
package com.bf.game.scene;

import com.jalnotia.bftool.stage.BaseStage;
import com.jalnotia.bftool.screen.ScreenState;

public final class MenuStage extends BaseStage {
    public MenuStage() {
        this.visible = true;
        this.x = ScreenState.width / 2;
        this.y = ScreenState.height / 2;
    }

    public final void reset() {
        this.setState(1);
        this.frame = 0;
        this.visible = true;
        this.paused = false;
    }
}
