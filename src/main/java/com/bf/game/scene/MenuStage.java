package com.bf.game.scene;

import com.jalnotia.bftool.base.ScreenObject;
import com.jalnotia.bftool.display.ScreenState;

public final class MenuStage extends ScreenObject {
    public MenuStage() {
        this.visible = true;
        this.x = ScreenState.width / 2;
        this.y = ScreenState.height / 2;
    }

    /**
     * Returns the object to state 1 at frame 0, visible and unpaused.
     */
    public final void restart() {
        this.setState(1);
        this.frame = 0;
        this.visible = true;
        this.paused = false;
    }
}
