package com.solrelio.funnyapp.Utils.ringtonecuttor;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.solrelio.funnyapp.R;

/**
 * Button whose typeface comes from a font file under assets/fonts, named in its XML attributes.
 */
public final class CustomButton extends AppCompatButton {
    public CustomButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        applyCustomFont(attributeSet);
    }

    /**
     * Reads the font name from customFont; without attributes or without that value the default
     * typeface stays.
     */
    private void applyCustomFont(AttributeSet attributeSet) {
        if (attributeSet != null) {
            TypedArray attributes = getContext().obtainStyledAttributes(attributeSet, R.styleable.CustomButton);
            // Font file name, loaded from the "fonts/" assets folder
            String fontName = attributes.getString(R.styleable.CustomButton_customFont);
            if (fontName != null) {
                // Typeface.createFromAsset throws when the file is missing from assets/fonts.
                setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/" + fontName));
            }
            attributes.recycle();
        }
    }
}
