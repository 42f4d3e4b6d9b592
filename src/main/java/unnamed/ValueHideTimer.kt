package unnamed

import android.os.CountDownTimer
import com.telvivo.m2.ui.widgets.progress.StartPointSeekBar

/**
 * Hides a StartPointSeekBar's value label one second after it was shown: source 1 after setValue,
 * 0 after a drag ends.
 */
class ValueHideTimer(private val seekBar: StartPointSeekBar, private val source: Int) :
    CountDownTimer(1000L, 1000L) {

    override fun onTick(millisUntilFinished: Long) {}

    override fun onFinish() {
        seekBar.isValueVisible = false
        seekBar.invalidate()
    }
}
