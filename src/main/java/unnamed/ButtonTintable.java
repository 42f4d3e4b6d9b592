/*
 * Contract for views whose button tint color list can be set and read and whose tint blend mode
 * can be set.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

public interface ButtonTintable {
   void setSupportButtonTintList(ColorStateList tint);

   ColorStateList getSupportButtonTintList();

   void setSupportButtonTintMode(PorterDuff.Mode mode);
}
