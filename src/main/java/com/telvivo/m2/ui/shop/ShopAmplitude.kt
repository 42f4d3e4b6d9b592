/*
 * Parcelable holder for the source, tool and content labels that the shop screen gets in its
 * arguments. createFromParcel must read the three strings in the same order that writeToParcel
 * writes them.
 */
package com.telvivo.m2.ui.shop

import android.os.Parcel
import android.os.Parcelable

class ShopAmplitude(
    var source : String,
    var tool   : String,
    var content: String

) : Parcelable {
    companion object CREATOR : Parcelable.Creator<ShopAmplitude> {
        override fun createFromParcel(parcel: Parcel): ShopAmplitude {
            val shopAmplitude = ShopAmplitude("","","")
            // Each read is wrapped in a string template, so a null read becomes the text "null"
            // and the fields never hold null.
            shopAmplitude.source = "${parcel.readString()}"
            shopAmplitude.tool = "${parcel.readString()}"
            shopAmplitude.content = "${parcel.readString()}"

            return shopAmplitude
        }

        override fun newArray(size: Int): Array<ShopAmplitude?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(source)
        parcel.writeString(tool)
        parcel.writeString(content)
    }

}
