/*
 * Renders preview thumbnails for lookup-table colour filters into the app cache directory. run
 * walks the global filter groups twice. First it writes each group's cover by applying the group's
 * main LUT to the group's cover image, and then it writes one image per filter by applying that
 * filter's LUT to the same cover asset. lutFilterTransform does the work for one image: decode
 * from assets, scale to a square, run the RenderScript lookup kernel and save as JPEG. Outputs
 * already on disk are skipped, so a rerun only fills in missing files.
 */
package com.telvivo.m2.service

import android.content.res.AssetManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.renderscript.Allocation
import android.renderscript.RenderScript
import com.telvivo.m2.FaceApplication
import com.telvivo.m2.R
import com.telvivo.m2.ScriptC_lookup_filter
import com.telvivo.m2.filters
import com.telvivo.m2.render.Render
import com.telvivo.m2.utilities.FileUtils
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

class FilterCoverMaker : Runnable {

    val opts = BitmapFactory.Options().apply {
        inPreferredConfig = Bitmap.Config.ARGB_8888
        inMutable = true
    }

    /**
     * Number of leading characters cut from each group's basePath. The remainder serves both as
     * the asset folder and as the cache subfolder.
     */
    val startIndex = 22

    fun lutFilterTransform(
        manager: AssetManager,
        rs: RenderScript,
        script: ScriptC_lookup_filter,
        sizePixel: Int,
        lutFpath: String,
        filepathFrom: String,
        fileTo: File
    ) {
        // A failure to open or decode returns early after closing any stream that is still open,
        // and fileTo is then not written.
        var fileIn: InputStream
        var fileLut: InputStream
        try {
            fileLut = manager.open(lutFpath)
        } catch (e: IOException) {
            e.printStackTrace()
            return
        }
        try {
            fileIn = manager.open(filepathFrom)
        } catch (e: IOException) {
            e.printStackTrace()
            fileLut.close()
            return
        }

        val sBmp = BitmapFactory.decodeStream(fileIn, null, opts)
        fileIn.close()
        if (sBmp == null) { fileLut.close(); return }
        // Scales to a sizePixel by sizePixel square whatever the aspect ratio. When the source
        // already has that size, createScaledBitmap can return the same object, so sBmp is
        // recycled only when it differs.
        val newImage = Bitmap.createScaledBitmap(sBmp, sizePixel, sizePixel, true)
        if (sBmp != newImage) {
            sBmp.recycle()
        }

        val lBmp = BitmapFactory.decodeStream(fileLut, null, opts)
        fileLut.close()
        if (lBmp == null) return


        val inAlloc = Allocation.createFromBitmap(rs, newImage)
        val outAlloc = Allocation.createTyped(rs, inAlloc.type)
        val luAlloc = Allocation.createFromBitmap(rs, lBmp)

        // The kernel reads the LUT through a script global, so the LUT must be bound before
        // forEach_root. The result is copied back into newImage so that compress sees the filtered
        // pixels.
        script.set_rsAllocationLut(luAlloc)
        script.forEach_root(inAlloc, outAlloc)
        outAlloc.copyTo(newImage)

        val fout = FileOutputStream(fileTo, false)
        // 保存图片方式
        newImage.compress(Bitmap.CompressFormat.JPEG, 85, fout)
        fout.close()

        // The same script instance is reused for every image, so its LUT reference is cleared
        // before luAlloc is destroyed.
        script.set_rsAllocationLut(null)
        inAlloc.destroy()
        outAlloc.destroy()
        luAlloc.destroy()
        lBmp.recycle()
        newImage.recycle()

    }

    override fun run() {
        val context = FaceApplication.context()
        val sizePixel = context.resources.getDimensionPixelSize(R.dimen.filter_cover_size)
        val rootDir = context.cacheDir
        val manager = context.assets
        val rs = Render.rs
        val fScript: ScriptC_lookup_filter
        // No image can be produced without the script, so a RuntimeException here ends the whole
        // run.
        try {
            fScript = ScriptC_lookup_filter(rs)
        } catch (e: RuntimeException) {
            return
        }

        for (filterGroup in filters) {
            val dirF = filterGroup.basePath.substring(this.startIndex)
            val fpath1 = dirF + filterGroup.coverFileName
            val filterDir = File(rootDir, dirF)
            // Only this loop creates the cache folders, and the second loop writes into them, so
            // this loop has to run first.
            FileUtils.mkDirs(filterDir)
            val dFile = File(filterDir, filterGroup.coverFileName)
            if (dFile.exists()) {
                continue
            }
            val pString = filterGroup.mainFilter
            if (pString == null) {
                continue
            }
            this.lutFilterTransform(
                manager,
                rs,
                fScript,
                sizePixel,
                dirF + pString,
                fpath1,
                dFile
            )

        }

        // Both loops read fpath1, the cover asset, rather than the cached group cover, so each
        // filter preview applies only its own LUT.
        for (filterGroup in filters) {

            val dirF = filterGroup.basePath.substring(this.startIndex)
            val fpath1 = dirF + filterGroup.coverFileName
            val filterDir = File(rootDir, dirF)

            for (filterConfig in filterGroup.filters) {
                val dFile = File(filterDir, filterConfig.path)
                if (dFile.exists()) {
                    continue
                }
                this.lutFilterTransform(
                    manager,
                    rs,
                    fScript,
                    sizePixel,
                    dirF + filterConfig.path,
                    fpath1,
                    dFile
                )
            }
        }
    }

}
