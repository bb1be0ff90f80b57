/*
 * A notice dialog saying gold carrots are short; its right button runs the parent's handling and
 * then pushes a ChongzhiScreen onto the game.
 */
package com.evdevel.xyxm.Dialogs;

import com.evdevel.screens.Game;
import com.evdevel.xyxm.screens.ChongzhiScreen;

public class ChongzhiNoticeDialog extends NoticeDialog {

    public ChongzhiNoticeDialog(Game game) {
        super(game, "p013", "p271", "当前金萝卜不足，请前往商城充值金萝卜！点充值可立即前往商城。");
    }

    @Override
    protected void onRightButtonClicked(NoticeDialog dialog) {
        super.onRightButtonClicked(dialog);
        game.push(new ChongzhiScreen(game));

    }
}
