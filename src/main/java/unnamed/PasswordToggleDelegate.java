/*
 * End-icon delegate for a text field's password toggle. The icon is design_password_eye unless the
 * constructor gets a nonzero resource, and clicks go to a PasswordToggleListener built around this
 * delegate. setEditText and initialize both call updateState, so the icon follows the current
 * field.
 */
package unnamed;

import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telvivo.m2.R;

public final class PasswordToggleDelegate extends EndIconDelegate {
   public EditText editText;
   public int endIconRes;
   public final PasswordToggleListener toggleListener;

   public PasswordToggleDelegate(com.google.android.material.textfield.b layout, int iconRes) {
      super(layout);
      this.endIconRes = R.drawable.design_password_eye;
      this.toggleListener = new PasswordToggleListener(this);
      // An iconRes of 0 keeps the default eye drawable.
      if(iconRes != 0) {
         this.endIconRes = iconRes;
      }

   }

   @Override
   public final void applyPasswordTransformation() {
      TextView text = this.editText;
      // Nothing happens until an edit text has been set.
      if(text != null) {
         text.setTransformationMethod(PasswordTransformationMethod.getInstance());
      }
   }

   @Override
   public final void applyPasswordTransformationIfNeeded() {
      TextView text = this.editText;
      // Masking is applied only when the input type equals 16, 128, 144 or 224 exactly. The test
      // is plain equality, so any other value, even one containing these bits, is left unchanged.
      if(text != null && (text.getInputType() == 16 || text.getInputType() == 128 || text.getInputType() == 144 || text.getInputType() == 224)) {
         this.editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
      }

   }

   @Override
   public final int getContentDescriptionRes() {
      return R.string.password_toggle_content_description;
   }

   @Override
   public final int getIconRes() {
      return this.endIconRes;
   }

   @Override
   public final View.OnClickListener getOnIconClickListener() {
      return this.toggleListener;
   }

   @Override
   public final void initialize() {
      this.updateState();
   }

   @Override
   public final boolean isIconVisible() {
      TextView text = this.editText;
      boolean visible;
      // Returns false only when a field is set and its text currently uses
      // PasswordTransformationMethod; with no field, or any other transformation, it returns true.
      if(text != null && text.getTransformationMethod() instanceof PasswordTransformationMethod) {
         visible = false;
      } else {
         visible = true;
      }

      return visible;
   }

   @Override
   public final boolean shouldTintIcon() {
      return true;
   }

   @Override
   public final void setEditText(EditText editText) {
      this.editText = editText;
      this.updateState();
   }
}
