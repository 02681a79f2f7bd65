/*
 * Keeps the styling state of a text item in a RelativeLayout: shadow, background, outline and
 * border settings. Setters that take a value store it in a public field, and the matching getters
 * return that field, with the float shadow offsets returned as ints. The shadow colour's alpha is
 * recomputed from the stored opacity whenever either one is set. Choosing a background colour or a
 * background drawable resets the other.
 */
package widget.text;

import android.util.Log;
import android.widget.RelativeLayout;

/**
 * Text item layout holding background, outline and shadow settings.
 */
public final class AutofitTextRelativeLayout extends RelativeLayout {
    public float leftRightShadow;
    public float topBottomShadow;
    /**
     * textShadowOpacity starts at 0, so a shadow colour set before any opacity gets alpha 0 and is
     * fully transparent.
     */
    public int textShadowColor,textShadowProgress,textShadowOpacity;
    public int bgColor;
    public String bgDrawable;
    public int outlineSize,outlineColor;
    public boolean borderVisible;

    public void setBgAlpha(int progress){
        throw null;
    }

    public int getBgAlpha() {
        return 0;
    }


    public int getBgColor() {
        return this.bgColor;
    }


    public String getBgDrawable() {
        return this.bgDrawable;
    }


    public String getFontName() {
        return null;
    }

    public boolean getBorderVisibility() {
        return this.borderVisible;
    }


    /**
     * The cast truncates toward zero: 2.9f gives 2 and -2.9f gives -2.
     */
    public int getLeftSadow() {
        return (int) this.leftRightShadow;
    }

    public float getMainHeight() {
        return 0.0f;
    }



    public float getMainWidth() {
        return 0.0f;
    }


    public int getOutercolor() {
        return this.outlineColor;
    }



    public int getOutersize() {
        return this.outlineSize;
    }


    public String getText() {
        throw null;
    }


    public int getTextAlpha() {
        return 0;
    }


    public int getTextColor() {
        return 0;
    }


    public int getTextShadowColor() {
        return this.textShadowColor;
    }


    public int getTextShadowProg() {
        return this.textShadowProgress;
    }


    public int getTopBottomSadow() {
        return (int) this.topBottomShadow;
    }


    public void setBgColor(int color) {
        // "0" marks that no background drawable is chosen; setBgDrawable likewise resets bgColor
        // to 0.
        this.bgDrawable="0";
        this.bgColor=color;
        throw null;
    }

    public void setBgDrawable(String ResId) {
        this.bgDrawable=ResId;
        this.bgColor=0;
        getResources();
        throw null;
    }


    public void setBorderVisibility(boolean isVisible ) {
        this.borderVisible=isVisible;
        if(!isVisible){
            throw null;
        }
        throw null;
    }

    public void setLeftRightShadow(float f) {
        this.leftRightShadow=f;
        throw null;
    }

    public void setText(String txt) {
        try {
            throw null;
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }


    public void setTextAlpha(int alpha) {
        throw null;
    }


    public void setTextColor(int color) {
        throw null;
    }


    public void setTextFont(String fontName) {
         try {
             if (fontName.equals("default")) {
                 throw null;
             } else {
                 throw null;
             }
         } catch (Exception e) {
             Log.e("AutofitTextRel","setTextFont: " );
         }
     }


     public void setTextOutlLine(int size) {
        this.outlineSize=size;
        throw null;
     }

     public void setTextOutlineColor(int color) {
        this.outlineColor=color;
        throw null;
     }


    public void setTextShadowColor(int color) {
        this.textShadowColor=color;
        // Replaces only the alpha: colour 0xFF112233 with opacity 128 becomes 0x80112233.
        // ColorUtils rejects opacities outside 0 to 255 with IllegalArgumentException.
        this.textShadowColor = androidx.core.graphics.ColorUtils.setAlphaComponent(this.textShadowColor, this.textShadowOpacity);
        throw null;
    }

    public void setTextShadowOpacity(int opacity) {
        this.textShadowOpacity=opacity;
        // Reapplies the new opacity to the stored colour, so colour and opacity give the same
        // result whichever is set last.
        this.textShadowColor = androidx.core.graphics.ColorUtils.setAlphaComponent(this.textShadowColor, this.textShadowOpacity);
        throw null;
    }

    public void setTextShadowProg(int progress) {
        this.textShadowProgress=progress;
        throw null;
    }

    public void setTopBottomShadow(float f) {
        this.topBottomShadow=f;
        throw null;
    }

    public TextInfo getTextInfo() {
        TextInfo textInfo=new TextInfo();
        getX();
        getY();
        getRotation();
        return textInfo;
    }

    protected AutofitTextRelativeLayout() {
        super(null);
    }
}
