/*
 * Loads images into ImageView with Glide through extension functions that share one guard: nothing
 * loads when the hosting Activity is finishing. Most loaders fall back to
 * R.mipmap.icon_default_head, or to a caller-given drawable, when the url is null or blank.
 * loadNotBlankUrl leaves the view untouched in that case. The loaders differ only in the Glide
 * options they apply (circle crop or rounded corners) and in where the result goes. A private
 * helper builds the reflective Type of BaseBean<T> for a reified T.
 */
package com.norlabex.huopin.util

import android.app.Activity
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.norlabex.huopin.R
import com.norlabex.huopin.bean.BaseBean
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

fun log(msg: String?) {
}

fun log(tag: String, msg: String?) {
}

fun ImageView.loadUrl(url: String?) {
    // FragmentActivity is tested first but returns exactly as the Activity branch does. Other
    // contexts, such as an application context, skip the guard and always load.
    if (context is FragmentActivity) {
        if ((context as FragmentActivity).isFinishing)  return
    } else if (context is Activity) {
        if ((context as Activity).isFinishing)  return
    }
    if (url.isNullOrBlank()) Glide.with(context).load(R.mipmap.icon_default_head).into(this)
    else Glide.with(context).load(url).into(this)
}

fun ImageView.loadUrlRoundedCorners(url: String?) {
    if (context is FragmentActivity) {
        if ((context as FragmentActivity).isFinishing)  return
    } else if (context is Activity) {
        if ((context as Activity).isFinishing)  return
    }
    // The same options go to both the default and the url load, so the fallback icon also gets
    // rounded corners.
    val options = RequestOptions().transform(GlideRoundTransform(context, 8))
    if (url.isNullOrBlank()) Glide.with(context).load(R.mipmap.icon_default_head).apply(options).into(this)
    else Glide.with(context).load(url).apply(options).into(this)
}

fun ImageView.loadUrl(uri: Uri) {
    if (context is FragmentActivity) {
        if ((context as FragmentActivity).isFinishing)  return
    } else if (context is Activity) {
        if ((context as Activity).isFinishing)  return
    }
    // A Uri has no blank fallback, so whatever uri is given is loaded directly.
    Glide.with(context).load(uri).into(this)
}

fun ImageView.loadCircleImage(url: String?) {
    if (context is FragmentActivity) {
        if ((context as FragmentActivity).isFinishing) return
    } else if (context is Activity) {
        if ((context as Activity).isFinishing)  return
    }
    if (url.isNullOrBlank()) {
        Glide.with(context).load(R.mipmap.icon_default_head).apply(RequestOptions().circleCrop()).into(this)
    } else {
        Glide.with(context)
            .load(url)
            .apply(RequestOptions().circleCrop())
            .into(this)
    }
}

/**
 * Blank url: the circular default head is set as background; otherwise the image is loaded into the view.
 */
fun ImageView.loadAvatar(url: String?) {
    if (context is FragmentActivity) {
        if ((context as FragmentActivity).isFinishing) return
    } else if (context is Activity) {
        if ((context as Activity).isFinishing) return
    }
    if (url.isNullOrBlank()) {
        // The target here is not the view itself, so the resource is assigned in onResourceReady.
        // The image drawable of the view is left as it was.
        Glide.with(context).load(R.mipmap.icon_default_head).apply(RequestOptions().circleCrop()).into(
            object : SimpleTarget<Drawable>() {
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    background = resource
                }
            }
        )
    } else {
        Glide.with(context)
            .load(url)
            .apply(RequestOptions().circleCrop())
            .into(this)
    }
}

fun ImageView.loadUrl(url: String?,@DrawableRes defaultId: Int) {
    if (context is FragmentActivity) {
        if ((context as FragmentActivity).isFinishing) return
    } else if (context is Activity) {
        if ((context as Activity).isFinishing)  return
    }
    // The caller chooses the fallback drawable here instead of the default head icon.
    if (url.isNullOrBlank()) Glide.with(context).load(defaultId).into(this)
    else Glide.with(context).load(url).into(this)
}

fun ImageView.loadNotBlankUrl(url: String?) {
    if (context is FragmentActivity) {
        if ((context as FragmentActivity).isFinishing) return
    } else if (context is Activity) {
        if ((context as Activity).isFinishing)  return
    }
    // A blank url returns without clearing the view, so a reused view keeps whatever image it
    // showed before.
    if (url.isNullOrBlank()) return
    Glide.with(context).load(url).into(this)
}

/**
 * 泛型<T>:T 可以是任何类型
 */
private inline fun <reified T>getBaseType(): Type {
    // The anonymous TypeToken subclass keeps the generic argument, so getBaseType<String>() yields
    // the type BaseBean<String>. That needs inline and reified.
    return object  : TypeToken<BaseBean<T>>() {}.type
}
