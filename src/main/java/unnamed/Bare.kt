package unnamed

/**
 * Пресет сценария Bare.
 **/
data class Bare(
    /** Пути к файлам масок и цветокоррекции. **/
    val beforeMask1Path: String = "ai_beauty/AiBeauty_Before_mask1.webp",
    val beforeMask2Path: String = "ai_beauty/AiBeauty_Before_mask2.webp",
    val afterMaskPath: String = "ai_beauty/AiBeauty_Bare_after_mask.webp",
    val mixupMaskPath: String = "ai_beauty/AiBeauty_Mixup_mask.webp",
    val mixupColorPath: String = "ai_beauty/AiBeauty_Mixup_cube.dat",
    val sliderMaskPath: String = "ai_beauty/AiBeauty_Bare_slider_mask.webp"
) : BeautyPreset()
