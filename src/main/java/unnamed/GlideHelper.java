package unnamed;

import android.content.Context;

import com.bumptech.glide.Glide;

public final class GlideHelper {

    /**
     * Casts the result of Glide.with, which must be an ImageRequestManager.
     */
    public static ImageRequestManager with(Context context) {
        return (ImageRequestManager) Glide.with(context);
    }

}
