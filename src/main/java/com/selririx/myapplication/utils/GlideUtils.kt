/*
 * Static helpers that load an image URL into an ImageView through Glide. Each helper builds one
 * request from the given context and url and applies its own treatment: a rounded-corner crop, a
 * circle crop with a fixed placeholder, a plain load, a caller-chosen placeholder, or a background
 * set through a custom target. Where a fallback drawable is set, a null url shows that drawable
 * instead of loading.
 */
package com.selririx.myapplication.utils

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.RequestOptions.bitmapTransform
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.lc.reputation.R
import com.lc.reputation.utils.DisplayUtils

/**
 * 圆角和圆形图片处理
 * */
class GlideUtils {
    companion object{
        /**
         * 加载圆角图片
         * @param context
         * @param url 加载地址
         * @param view 要设置的控件
         * @param width 宽度
         * @param height 高度
         */
        fun loadFilletImage(
            context: Context,
            url: String?,
            view: ImageView,
            width: Int = Target.SIZE_ORIGINAL,
            height: Int = Target.SIZE_ORIGINAL
        ) {
            // CenterCrop runs first, then RoundedCorners rounds the cropped bitmap with a 2 dp
            // radius. The SIZE_ORIGINAL defaults make override load the full source size unless
            // the caller passes dimensions.
            val options = RequestOptions()
                .transform(CenterCrop(),RoundedCorners(DisplayUtils.dp2px(2f)))
                .override(width, height)

            Glide.with(context)
                .load(url)
                .apply(options)
                .into(view)
        }

        /**
         * 加载圆形图片
         * @param context
         * @param url
         * @param view 要设置的控件
         */
        fun loadCircularCImage(
            context: Context,
            url: String?,
            view: ImageView
        ) {
            Glide.with(context)
                .load(url)
                .apply(bitmapTransform(CircleCrop()))
                .placeholder(R.mipmap.head)
                .fallback(R.mipmap.head)
                .into(view)
        }

        fun loadCDCircleImage(
            context: Context,
            url: String?,
            view: ImageView
        ) {
            Glide.with(context)
                .load(url)
                .apply(bitmapTransform(CircleCrop()))
                .placeholder(R.mipmap.cd_circle)
                .fallback(R.mipmap.cd_circle)
                .into(view)
        }

        fun loadImage(
            context: Context,
            url: String?,
            view: ImageView
        ) {
            // No options are applied, so a null url sets no placeholder.
            Glide.with(context)
                .load(url)
                .into(view)
        }


        fun loadNormalImage(
            context: Context,
            url: String?,
            view: ImageView,
            drawableId: Int
        ) {
            // One drawable covers all three cases: while loading, when url is null and when the
            // load fails.
            Glide.with(context)
                .load(url)
                .placeholder(drawableId)
                .fallback(drawableId)
                .error(drawableId)
                .into(view)
        }

        fun loadBackgroundImage(
            context: Context,
            url: String?,
            view: ImageView){
            // A custom target puts the drawable into the view's background instead of its image
            // content. Its default size is SIZE_ORIGINAL, so the full image is decoded.
            val download = object : SimpleTarget<Drawable>() {
                override fun onResourceReady(resource: Drawable
                                             , transition: Transition<in Drawable>?) {
                    view.background = resource
                }
            }
            Glide.with(context)
                .load(url)
                .into(download)
        }
    }
}
