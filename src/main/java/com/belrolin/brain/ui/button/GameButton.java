/*
 * Button subclass that serves as the common base for game buttons, with the code and XML-inflation
 * constructors.
 */
package com.belrolin.brain.ui.button;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class GameButton extends Button {

    public GameButton(Context context) {
        super(context);
    }

    public GameButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
