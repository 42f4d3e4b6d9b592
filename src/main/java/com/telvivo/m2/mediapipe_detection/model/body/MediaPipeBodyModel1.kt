/*
 * Defines a fixed reference body: a table of 33 landmark coordinate pairs and a BodyModel built
 * from that table. The model also gets a 1667x2500 size, 21 unnamed part-size values in a set
 * order, and default bounds. The same public map is both exported on its own and passed into the
 * model. BodyModel decides how these values are read.
 */
package com.telvivo.m2.mediapipe_detection.model.body

import android.util.Size
import com.telvivo.m2.core_common.model.body.BodyBounds
import com.telvivo.m2.core_common.model.body.BodyLandmark
import com.telvivo.m2.core_common.model.body.BodyModel
import com.telvivo.m2.core_common.model.body.BodyPartSizes

/**
 * Every coordinate lies between 0 and 1. The first value puts left-side landmarks above right-side
 * ones: the left shoulder is 0.634 and the right is 0.383. The second value grows from head to
 * feet: the nose is 0.141 and the left ankle is 0.891. Read as fractions of the 1667x2500 size,
 * the nose falls near pixel (857, 353).
 */
val bodyPoints: Map<BodyLandmark, Pair<Float, Float>> = mapOf(
    BodyLandmark.NOSE to Pair(0.5140566f, 0.14117569f),
    BodyLandmark.LEFT_EYE_INNER to Pair(0.527985f, 0.12497714f),
    BodyLandmark.LEFT_EYE to Pair(0.5349676f, 0.12556568f),
    BodyLandmark.LEFT_EYE_OUTER to Pair(0.54289925f, 0.12630194f),
    BodyLandmark.RIGHT_EYE_INNER to Pair(0.5015433f, 0.12412122f),
    BodyLandmark.RIGHT_EYE to Pair(0.4909957f, 0.124228805f),
    BodyLandmark.RIGHT_EYE_OUTER to Pair(0.48148215f, 0.12446365f),
    BodyLandmark.LEFT_EAR to Pair(0.5529789f, 0.13670716f),
    BodyLandmark.RIGHT_EAR to Pair(0.46928534f, 0.13441882f),
    BodyLandmark.MOUTH_LEFT to Pair(0.5297373f, 0.15681243f),
    BodyLandmark.MOUTH_RIGHT to Pair(0.49537376f, 0.15591565f),
    BodyLandmark.LEFT_SHOULDER to Pair(0.6338469f, 0.24233268f),
    BodyLandmark.RIGHT_SHOULDER to Pair(0.38292035f, 0.24678503f),
    BodyLandmark.LEFT_ELBOW to Pair(0.64733386f, 0.381353f),
    BodyLandmark.RIGHT_ELBOW to Pair(0.37848437f, 0.3880199f),
    BodyLandmark.LEFT_WRIST to Pair(0.6660314f, 0.5101786f),
    BodyLandmark.RIGHT_WRIST to Pair(0.3667686f, 0.5169893f),
    BodyLandmark.LEFT_PINKY to Pair(0.67458993f, 0.5496634f),
    BodyLandmark.RIGHT_PINKY to Pair(0.36329675f, 0.5550286f),
    BodyLandmark.LEFT_INDEX to Pair(0.6621746f, 0.5486355f),
    BodyLandmark.RIGHT_INDEX to Pair(0.3759991f, 0.5549712f),
    BodyLandmark.LEFT_THUMB to Pair(0.6564177f, 0.53558576f),
    BodyLandmark.RIGHT_THUMB to Pair(0.37969828f, 0.5432371f),
    BodyLandmark.LEFT_HIP to Pair(0.5887452f, 0.48706704f),
    BodyLandmark.RIGHT_HIP to Pair(0.45043302f, 0.49118236f),
    BodyLandmark.LEFT_KNEE to Pair(0.568179f, 0.70434284f),
    BodyLandmark.RIGHT_KNEE to Pair(0.47220388f, 0.7024488f),
    BodyLandmark.LEFT_ANKLE to Pair(0.5406912f, 0.891092f),
    BodyLandmark.RIGHT_ANKLE to Pair(0.49671432f, 0.87431693f),
    BodyLandmark.LEFT_HEEL to Pair(0.5387033f, 0.91144663f),
    BodyLandmark.RIGHT_HEEL to Pair(0.5061843f, 0.8969171f),
    BodyLandmark.LEFT_FOOT_INDEX to Pair(0.54066515f, 0.95216525f),
    BodyLandmark.RIGHT_FOOT_INDEX to Pair(0.47976014f, 0.94365835f),
)

// w-1667, h-2500
val bodyModel1 = BodyModel(
    Size(1667, 2500),
    bodyPoints,
    BodyPartSizes(
        0.250966f, 0.13837337f, 0.24482243f, 0.24885552f, 0.2535508f, 0.139673f,
        0.14130451f, 0.13017543f, 0.12950045f, 0.26977265f, 0.27068657f, 0.21824697f,
        0.2123852f, 0.1887613f, 0.1736071f, 0.40687266f, 0.38591975f, 0.14048874f,
        0.12983793f, 0.21531609f, 0.1811842f,
    ),
    BodyBounds(),
)
