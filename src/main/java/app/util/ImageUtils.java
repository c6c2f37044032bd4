/*
 * Static image helpers for an Android UI: one opens a dialog fragment that shows a list of images
 * starting at a given index, one turns a resource id into an android.resource URI string, and one
 * loads a URL into an ImageView with Glide. The loader shows a loading placeholder while it works.
 * If the first load fails, it logs the failure and posts one second attempt to the main thread,
 * and that attempt also sets an error drawable. The methods share no state.
 */
package app.util;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.dorbevio.digeamkit.R;
import com.dorbevio.digeamkit.common.bean.ImageLayoutBean;

import image.ShowImageFragment;

import java.io.Serializable;
import java.util.List;

public class ImageUtils {

    /**
     * 显示图片弹窗
     */
    public static void showImageDialog(Activity activity, List<ImageLayoutBean> imageLayoutBeans, int position) {
        DialogFragment showImageFragment = new ShowImageFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("ShowImageFragment_Position", position);
        // The list is cast to Serializable so it can go in the Bundle, so a caller must pass a
        // List implementation that is Serializable (such as ArrayList), or the cast throws
        // ClassCastException.
        bundle.putSerializable("ShowImageFragment_imageList", (Serializable) imageLayoutBeans);
        showImageFragment.setArguments(bundle);
        FragmentTransaction transaction = activity.getFragmentManager().beginTransaction();
        // A viewer already attached under the same tag is removed in the same transaction that
        // adds the new one, so repeated calls do not stack several viewers under this tag.
        Fragment fragment = activity.getFragmentManager().findFragmentByTag("showImageFragment");
        if (fragment != null) {
            transaction.remove(fragment);
        }
        // show() adds the fragment under the tag and commits the transaction, which also applies
        // the removal above.
        showImageFragment.show(transaction, "showImageFragment");
    }

    public static String getResourceUri(Context context, int resourceId) {
        String uriPath = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" +
                context.getResources().getResourcePackageName(resourceId) + '/' +
                context.getResources().getResourceTypeName(resourceId) + '/' +
                context.getResources().getResourceEntryName(resourceId)).toString();
        return uriPath;
    }

    public static void loadImage(Context context, ImageView imageView, String url){
        // First attempt: shows img_load while loading and reports to the listener below, with no
        // error drawable set.
        Glide.with(context)
            .load(url)
            .placeholder(R.drawable.img_load)
            .listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    // 打印错误到日志中
                    Logger.error("Glide","onLoadFailed()");
                    e.printStackTrace();
                    // Posting to the main looper keeps the retry's into() call on the main thread,
                    // which Glide requires.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // This request has no listener, so if it also fails it shows
                            // img_load_error and starts no further retry, which keeps the loader
                            // to two attempts.
                            Glide.with(context)
                                    .load(url)
                                    .placeholder(R.drawable.img_load)
                                    .error(R.drawable.img_load_error)
                                    .into(imageView);
                        }
                    });

                    // Returning false lets Glide carry on with its normal failure handling for the
                    // target.
                    return false;
                }
                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    Logger.debug("Glide","onResourceReady()");

                    // Returning false lets Glide put the loaded drawable into the ImageView
                    // itself.
                    return false;
                }
            })
            .into(imageView);

    }
}
