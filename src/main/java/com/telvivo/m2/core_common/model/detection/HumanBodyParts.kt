package com.telvivo.m2.core_common.model.detection

/** The body parts that the body-parts model's masks are grouped by. */
enum class HumanBodyParts {
    ARMS,
    FACE,
    FOOTS,
    HANDS,
    LEGS,
    TORSO;

    companion object {
        /**
         * Keys are the model's class ids less one (HumanBodyPartsDetectionProcessor looks up cls - 1).
         * The code gives no table for this model; this one follows the label order that
         * unnamed/SegmentationModel gives its body-part model (1 head, 2 torso, 3-4 arms, 5-6 hands,
         * 7-8 legs, 9-10 feet). Keys 10 to 14 map to no part, so those pixels stay out of every mask.
         */
        val classToBodyParts: Map<Int, HumanBodyParts> = mapOf(
            0 to FACE,
            1 to TORSO,
            2 to ARMS,
            3 to ARMS,
            4 to HANDS,
            5 to HANDS,
            6 to LEGS,
            7 to LEGS,
            8 to FOOTS,
            9 to FOOTS,
        )
    }
}
