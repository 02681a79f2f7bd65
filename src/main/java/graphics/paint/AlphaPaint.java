/*
 * Paint that clamps alpha to 0–255, writes it straight into the color below Android R, ignores
 * text locale changes and can carry a PorterDuff transfer mode.
 */
package graphics.paint;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.os.LocaleList;

public final class AlphaPaint extends Paint {
        @Override
        public final void setAlpha(int v) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                int alpha = Math.max(0, Math.min(255, v));
                // Keeps the low 24 RGB bits and puts the clamped alpha in the top byte; for
                // example v = 300 becomes 255, so 0x80FF0000 turns into 0xFFFF0000.
                setColor((getColor() & 16777215) | (alpha << 24));
                return;
            }
            super.setAlpha(Math.max(0, Math.min(255, v)));
        }
        @Override
        public final void setTextLocales(LocaleList localeList) {
        }
        public AlphaPaint() {
        }
        public AlphaPaint(int flags) {
            super(flags);
        }
        public AlphaPaint(PorterDuff.Mode mode) {
            setXfermode(new PorterDuffXfermode(mode));
        }
        public AlphaPaint(PorterDuff.Mode mode, int flags) {
            this(flags);
            setXfermode(new PorterDuffXfermode(mode));
        }
}
