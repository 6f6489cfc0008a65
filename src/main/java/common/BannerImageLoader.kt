package common

import com.bumptech.glide.Glide
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder

/**
 * The banner's pages, one image URL each, loaded with Glide.
 */
class BannerImageLoader(images: List<String>) : BannerImageAdapter<String>(images) {
    override fun onBindView(holder: BannerImageHolder, data: String, position: Int, size: Int) {
        // Glide.with(view) ties the load to the view, so it stops when the view goes.
        Glide.with(holder.imageView).load(data).into(holder.imageView)
    }
}
