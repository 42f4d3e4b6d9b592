/*
 * Serves one of four tool lists to a RecyclerView: kind 0 background, 1 eyes, 2 filter, and any
 * other value hair color. The constructor that is called fixes the kind, the diff callback given
 * to the superclass, and what host, source, callbacks and loader hold. Every list override
 * switches on kind and casts items to that family's class. getItemViewType encodes each item as an
 * int, and onCreateViewHolder decodes that int back into a layout and holder. Binding then goes
 * through BaseToolViewHolder, either fully or, for a selection payload, partly. Item IDs are
 * hashes, so each constructor enables stable IDs.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.telvivo.m2.R;
import com.telvivo.m2.databinding.ItemEmptyToolBinding;
import com.google.android.material.card.MaterialCardView;
import com.squareup.picasso.Picasso;

import java.util.List;

public final class ToolListAdapter2 extends AsyncListAdapter {
   /**
    * Each constructor fixes this to 0, 1, 2 or 3. Every switch sends any value other than 0, 1 and
    * 2 to the hair-color branch, which is the branch 3 reaches.
    */
   public final int kind;
   public final AssetLoader host;
   /**
    * Holds a BitmapWrapper for kind 2 and a Uri for the other kinds, so readers must know the kind
    * before casting it.
    */
   public final Object source;
   /**
    * Holds an ItemClickHandler in three constructors and a FileProvider2 in the four-argument one,
    * so both types are assignable to BaseFunction.
    */
   public final BaseFunction callbacks;
   /**
    * Holds what LazyFactory2.lazy returns for kind 2, the shared Picasso instance for kinds 0 and
    * 1, and the caller's ItemClickHandler for kind 3. Its actual type depends on kind.
    */
   public final Object loader;

   /**
    * Builds the filter list (kind 2) from a BitmapWrapper source and diffs with
    * CoroutineScopes.DIFF_CALLBACK.
    */
   public ToolListAdapter2(AssetLoader host, BitmapWrapper source, ItemClickHandler callbacks) {
      super(CoroutineScopes.DIFF_CALLBACK);
      this.kind = 2;
      // Calling getClass() on a null reference throws NullPointerException, so a null host or
      // source stops construction before any field is assigned.
      host.getClass();
      source.getClass();
      this.host = host;
      this.source = source;
      this.callbacks = callbacks;
      // The MultiTaskFunction is given this adapter, and what LazyFactory2.lazy returns for it is
      // stored instead of the function itself.
      this.loader = LazyFactory2.lazy(new MultiTaskFunction(this, 8));
      // RecyclerView refuses to switch stable-ID mode once observers are registered, so it is
      // switched here, before the adapter can be attached. getItemId supplies the IDs.
      this.setHasStableIds(true);
   }

   // The byte parameter only selects this overload.
   public ToolListAdapter2(AssetLoader host, Uri source, ItemClickHandler callbacks, byte marker) {
      // Kind 1 (eyes) diffs with BitmapUtils.DIFF_CALLBACK but is otherwise filled like the
      // background constructor.
      super(BitmapUtils.DIFF_CALLBACK);
      this.kind = 1;
      host.getClass();
      source.getClass();
      this.host = host;
      this.source = source;
      this.callbacks = callbacks;
      // Picasso.get() returns the process-wide singleton, so every kind 0 and kind 1 adapter
      // shares one loader instance.
      Picasso picasso = Picasso.get();
      picasso.getClass();
      this.loader = picasso;
      this.setHasStableIds(true);
   }

   /**
    * Builds the background list (kind 0). It differs from the byte overload only in kind and in
    * using NotificationSchedule.DIFF_CALLBACK.
    */
   public ToolListAdapter2(AssetLoader host, Uri source, ItemClickHandler callbacks) {
      super(NotificationSchedule.DIFF_CALLBACK);
      this.kind = 0;
      host.getClass();
      source.getClass();
      this.host = host;
      this.source = source;
      this.callbacks = callbacks;
      Picasso picasso = Picasso.get();
      picasso.getClass();
      this.loader = picasso;
      this.setHasStableIds(true);
   }

   /**
    * Builds the hair-color list (kind 3). The FileProvider2 goes into callbacks and the
    * ItemClickHandler into loader, and no Picasso instance is fetched.
    */
   public ToolListAdapter2(AssetLoader host, Uri source, FileProvider2 callbacks, ItemClickHandler loader) {
      super(CoroutineBuilders.DIFF_CALLBACK);
      this.kind = 3;
      host.getClass();
      source.getClass();
      this.host = host;
      this.source = source;
      this.callbacks = callbacks;
      this.loader = loader;
      this.setHasStableIds(true);
   }

   /**
    * Makes a Drawable request from the request manager, loads bitmap into it and requests a
    * size-by-size result, for example 96 by 96 when size is 96. It applies a
    * CombinedTransformation of ScaleTransformation and CenterCropTransformation, then targets the
    * given view. bitmap and context are null-checked through getClass(), but target is not.
    */
   public static void loadBitmapInto(Bitmap bitmap, Context context, int size, ImageView target) {
      bitmap.getClass();
      context.getClass();
      ImageRequestManager requestManager = com.bumptech.glide.a.c(context);
      // Throws NullPointerException if no request manager comes back. Its glide and context
      // fields, not the context argument, seed the builder below.
      requestManager.getClass();
      ((ImageRequestBuilder)((ImageRequestBuilder)(new ImageRequestBuilder(requestManager.glide, requestManager, Drawable.class, requestManager.context)).load(bitmap).resize(size, size)).transform(new CombinedTransformation(new ScaleTransformation(), new CenterCropTransformation()), true)).into(target);
   }

   /**
    * Returns the hashCode of a copy of the item rather than of the item itself. The copy is made
    * by copy$default, or copyWith$default for hair color, with the false arguments and mask shown.
    * Items whose copies are equal therefore share an ID. The int hash is sign-extended to long, so
    * IDs stay within int range, can be negative, and two different copies with equal hashes get
    * the same ID.
    */
   @Override
   public final long getItemId(int position) {
      int hashCode;
      switch (this.kind) {
         case 0:
            Object backgroundItem = this.getItem(position);
            // A null item from getItem throws NullPointerException here instead of being hashed.
            backgroundItem.getClass();
            hashCode = BackgroundToolItem.copy$default((BackgroundToolItem)backgroundItem, false, false, false, false, 415).hashCode();
            break;
         case 1:
            Object eyesItem = this.getItem(position);
            eyesItem.getClass();
            hashCode = EyesToolItem.copy$default((EyesToolItem)eyesItem, false, false, false, false, 959).hashCode();
            break;
         case 2:
            Object filterItem = this.getItem(position);
            filterItem.getClass();
            hashCode = FilterToolItem.copy$default((FilterToolItem)filterItem, false, false, false, false, 207).hashCode();
            break;
         // Kind 3 lands here, as would any kind outside 0 to 2.
         default:
            Object hairColorItem = this.getItem(position);
            hairColorItem.getClass();
            hashCode = HairColorToolItem.copyWith$default((HairColorToolItem)hairColorItem, false, false, false, 1919).hashCode();
      }

      return (long)hashCode;
   }

   /**
    * For kinds 0, 1 and 3 the view type is the ordinal of the item's type, which
    * onCreateViewHolder maps back to an entry of that kind's enum. Kind 2 collapses to two values:
    * a filter whose filterType is EMPTY yields 0 and gets the empty layout, and every other filter
    * type yields 1.
    */
   @Override
   public final int getItemViewType(int position) {
      int viewType;
      switch (this.kind) {
         case 0:
            // The item's type must be the same enum whose entries onCreateViewHolder indexes, or
            // this ordinal would select another layout there.
            viewType = ((BackgroundToolItem)this.getItem(position)).type.ordinal();
            break;
         case 1:
            viewType = ((EyesToolItem)this.getItem(position)).type.ordinal();
            break;
         case 2:
            ImageSizeMode filterType = ((FilterToolItem)this.getItem(position)).filterType;
            viewType = filterType == ImageSizeMode.EMPTY ? 0 : 1;
            break;
         default:
            viewType = ((HairColorToolItem)this.getItem(position)).type.ordinal();
      }

      return viewType;
   }

   /**
    * Full bind: casts the holder to BaseToolViewHolder and passes it the item at this position.
    * Every holder onCreateViewHolder returns must therefore be a BaseToolViewHolder, or a
    * ClassCastException follows. The four branches differ only in variable names.
    */
   @Override
   public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      switch (this.kind) {
         case 0:
            BaseToolViewHolder backgroundHolder = (BaseToolViewHolder)holder;
            backgroundHolder.getClass();
            Object backgroundItem = this.getItem(position);
            backgroundItem.getClass();
            backgroundHolder.bind(backgroundItem);
            break;
         case 1:
            BaseToolViewHolder eyesHolder = (BaseToolViewHolder)holder;
            eyesHolder.getClass();
            Object eyesItem = this.getItem(position);
            eyesItem.getClass();
            eyesHolder.bind(eyesItem);
            break;
         case 2:
            BaseToolViewHolder filterHolder = (BaseToolViewHolder)holder;
            filterHolder.getClass();
            Object filterItem = this.getItem(position);
            filterItem.getClass();
            filterHolder.bind(filterItem);
            break;
         default:
            BaseToolViewHolder hairColorHolder = (BaseToolViewHolder)holder;
            hairColorHolder.getClass();
            Object hairColorItem = this.getItem(position);
            hairColorItem.getClass();
            hairColorHolder.bind(hairColorItem);
      }

   }

   /**
    * When the payloads contain "payload_selection", only bindSelection runs, even if other
    * payloads are present too. An empty list, or one without that exact string, goes to the
    * superclass, whose RecyclerView base version does a full bind.
    */
   @Override
   public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
      switch (this.kind) {
         case 0:
            BaseToolViewHolder backgroundHolder = (BaseToolViewHolder)holder;
            backgroundHolder.getClass();
            // RecyclerView passes an empty list when there is no payload, and a null list would
            // throw here.
            payloads.getClass();
            if (payloads.contains("payload_selection")) {
               Object backgroundItem = this.getItem(position);
               backgroundItem.getClass();
               backgroundHolder.bindSelection(backgroundItem);
            } else {
               super.onBindViewHolder(holder, position, payloads);
            }
            break;
         case 1:
            BaseToolViewHolder eyesHolder = (BaseToolViewHolder)holder;
            eyesHolder.getClass();
            payloads.getClass();
            if (payloads.contains("payload_selection")) {
               Object eyesItem = this.getItem(position);
               eyesItem.getClass();
               eyesHolder.bindSelection(eyesItem);
            } else {
               super.onBindViewHolder(holder, position, payloads);
            }
            break;
         case 2:
            BaseToolViewHolder filterHolder = (BaseToolViewHolder)holder;
            filterHolder.getClass();
            payloads.getClass();
            if (payloads.contains("payload_selection")) {
               Object filterItem = this.getItem(position);
               filterItem.getClass();
               filterHolder.bindSelection(filterItem);
            } else {
               super.onBindViewHolder(holder, position, payloads);
            }
            break;
         default:
            BaseToolViewHolder hairColorHolder = (BaseToolViewHolder)holder;
            hairColorHolder.getClass();
            payloads.getClass();
            if (payloads.contains("payload_selection")) {
               Object hairColorItem = this.getItem(position);
               hairColorItem.getClass();
               hairColorHolder.bindSelection(hairColorItem);
            } else {
               super.onBindViewHolder(holder, position, payloads);
            }
      }

   }

   /**
    * Turns viewType back into a layout for the current kind and returns a holder for it. Each
    * named layout is inflated with attachToRoot false, since RecyclerView attaches holder views
    * itself, and then its children are looked up in turn. missingId always holds the ID about to
    * be looked up, so the first null lookup reports that ID's resource name through Errors.fail.
    * Example: if the reward icon is found but the card view is not, the message names the card
    * view ID.
    */
   @Override
   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // Only the canvas and empty branches assign this; the layout branches return their holders
      // directly.
      BaseToolViewHolder holder = null;
      switch (this.kind) {
         case 0: {
            parent.getClass();
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // Copying the entries into an array lets viewType be range-checked and then used as an
            // index.
            Object[] kinds = BackgroundToolKind.entries.toArray(new BackgroundToolKind[0]);
            // View types outside the known kinds fall back to EMPTY.
            int ordinal = ((BackgroundToolKind)(viewType >= 0 && viewType < kinds.length ? kinds[viewType] : BackgroundToolKind.EMPTY)).ordinal();
            // Background: ordinal 0 gets a canvas holder, 1 the gallery layout, 2 the custom
            // layout, 3 the regular layout and 4 the empty layout.
            if (ordinal != 0) {
               if (ordinal != 1) {
                  if (ordinal != 2) {
                     if (ordinal != 3) {
                        if (ordinal == 4) {
                           ConstraintLayout root = (ConstraintLayout)ItemEmptyToolBinding.inflate(inflater, parent).rootView;
                           // Each kind passes its own value (2, 3, 4 or 5) to EmptyToolViewHolder,
                           // alongside the same empty-tool layout.
                           holder = new EmptyToolViewHolder(root, 2);
                        } else {
                           // Reached only for an ordinal that has no branch above.
                           Fail.noWhenBranchMatched();
                        }
                     } else {
                        View view = inflater.inflate(R.layout.item_background_regular_tool, parent, false);
                        int missingId = R.id.backgroundRegularRewardToolIcon;
                        ImageView rewardIcon = (ImageView)ViewLookup.findById(R.id.backgroundRegularRewardToolIcon, view);
                        if (rewardIcon != null) {
                           missingId = R.id.backgroundRegularToolCardView;
                           MaterialCardView cardView = (MaterialCardView)ViewLookup.findById(R.id.backgroundRegularToolCardView, view);
                           if (cardView != null) {
                              missingId = R.id.backgroundRegularToolIcon;
                              ImageView toolIcon = (ImageView)ViewLookup.findById(R.id.backgroundRegularToolIcon, view);
                              if (toolIcon != null) {
                                 missingId = R.id.backgroundRegularToolName;
                                 TextView toolName = (TextView)ViewLookup.findById(R.id.backgroundRegularToolName, view);
                                 if (toolName != null) {
                                    missingId = R.id.backgroundToolNewIcon;
                                    ImageView newIcon = (ImageView)ViewLookup.findById(R.id.backgroundToolNewIcon, view);
                                    if (newIcon != null) {
                                       ConstraintLayout layout = (ConstraintLayout)view;
                                       // The regular layout's new-badge icon fills the last
                                       // BackgroundToolBinding slot, which the custom layout fills
                                       // with its premium icon.
                                       BackgroundToolBinding binding = new BackgroundToolBinding(layout, rewardIcon, cardView, toolIcon, toolName, newIcon);
                                       // The byte argument selects a different ToolItemViewHolder
                                       // overload from the one the custom layout uses.
                                       return new ToolItemViewHolder(this, binding, (byte)0);
                                    }
                                 }
                              }
                           }
                        }
                        Errors.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
                     }
                  } else {
                     View view = inflater.inflate(R.layout.item_background_custom_tool, parent, false);
                     int missingId = R.id.backgroundCustomRewardToolIcon;
                     ImageView rewardIcon = (ImageView)ViewLookup.findById(R.id.backgroundCustomRewardToolIcon, view);
                     if (rewardIcon != null) {
                        missingId = R.id.backgroundCustomToolCardView;
                        MaterialCardView cardView = (MaterialCardView)ViewLookup.findById(R.id.backgroundCustomToolCardView, view);
                        if (cardView != null) {
                           missingId = R.id.backgroundCustomToolIcon;
                           ImageView toolIcon = (ImageView)ViewLookup.findById(R.id.backgroundCustomToolIcon, view);
                           if (toolIcon != null) {
                              missingId = R.id.backgroundCustomToolName;
                              TextView toolName = (TextView)ViewLookup.findById(R.id.backgroundCustomToolName, view);
                              if (toolName != null) {
                                 missingId = R.id.backgroundCustomToolPremiumIcon;
                                 ImageView premiumIcon = (ImageView)ViewLookup.findById(R.id.backgroundCustomToolPremiumIcon, view);
                                 if (premiumIcon != null) {
                                    ConstraintLayout layout = (ConstraintLayout)view;
                                    BackgroundToolBinding binding = new BackgroundToolBinding(layout, rewardIcon, cardView, toolIcon, toolName, premiumIcon);
                                    return new ToolItemViewHolder(this, binding);
                                 }
                              }
                           }
                        }
                     }
                     Errors.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
                  }
               } else {
                  View view = inflater.inflate(R.layout.item_background_gallery_tool, parent, false);
                  int missingId = R.id.backgroundGalleryRewardToolIcon;
                  ImageView rewardIcon = (ImageView)ViewLookup.findById(R.id.backgroundGalleryRewardToolIcon, view);
                  if (rewardIcon != null) {
                     missingId = R.id.backgroundGalleryToolCardView;
                     MaterialCardView cardView = (MaterialCardView)ViewLookup.findById(R.id.backgroundGalleryToolCardView, view);
                     if (cardView != null) {
                        missingId = R.id.backgroundGalleryToolIcon;
                        ImageView toolIcon = (ImageView)ViewLookup.findById(R.id.backgroundGalleryToolIcon, view);
                        if (toolIcon != null) {
                           missingId = R.id.backgroundGalleryToolName;
                           TextView toolName = (TextView)ViewLookup.findById(R.id.backgroundGalleryToolName, view);
                           if (toolName != null) {
                              missingId = R.id.backgroundGalleryToolPremiumIcon;
                              ImageView premiumIcon = (ImageView)ViewLookup.findById(R.id.backgroundGalleryToolPremiumIcon, view);
                              if (premiumIcon != null) {
                                 ConstraintLayout layout = (ConstraintLayout)view;
                                 // The gallery layout reuses PremiumToolBinding and, unlike the
                                 // other background layouts, gets a PresetToolViewHolder.
                                 PremiumToolBinding binding = new PremiumToolBinding(layout, rewardIcon, cardView, toolIcon, toolName, premiumIcon);
                                 return new PresetToolViewHolder(this, binding);
                              }
                           }
                        }
                     }
                  }
                  Errors.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
               }
            } else {
               // Ordinal 0 builds its views through CanvasHolder.inflate instead of a layout
               // resource, so there are no per-ID checks here.
               CanvasHolder canvasHolder = CanvasHolder.inflate(inflater, parent);
               holder = new CanvasToolViewHolder(this, canvasHolder);
            }
            return holder;
         }
         case 1: {
            parent.getClass();
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            Object[] kinds = EyesToolKind.entries.toArray(new EyesToolKind[0]);
            // View types outside the known kinds fall back to EMPTY.
            int ordinal = ((EyesToolKind)(viewType >= 0 && viewType < kinds.length ? kinds[viewType] : EyesToolKind.EMPTY)).ordinal();
            // Eyes: ordinal 0 gets a canvas-backed ToolItemViewHolder2, 1 the eyes layout and 2
            // the empty layout.
            if (ordinal != 0) {
               if (ordinal != 1) {
                  if (ordinal == 2) {
                     ConstraintLayout root = (ConstraintLayout)ItemEmptyToolBinding.inflate(inflater, parent).rootView;
                     holder = new EmptyToolViewHolder(root, 3);
                  } else {
                     Fail.noWhenBranchMatched();
                  }
               } else {
                  View view = inflater.inflate(R.layout.item_eyes_tool, parent, false);
                  int missingId = R.id.eyesRewardToolIcon;
                  ImageView rewardIcon = (ImageView)ViewLookup.findById(R.id.eyesRewardToolIcon, view);
                  if (rewardIcon != null) {
                     missingId = R.id.eyesToolCardView;
                     MaterialCardView cardView = (MaterialCardView)ViewLookup.findById(R.id.eyesToolCardView, view);
                     if (cardView != null) {
                        missingId = R.id.eyesToolIcon;
                        ImageView toolIcon = (ImageView)ViewLookup.findById(R.id.eyesToolIcon, view);
                        if (toolIcon != null) {
                           missingId = R.id.eyesToolName;
                           TextView toolName = (TextView)ViewLookup.findById(R.id.eyesToolName, view);
                           if (toolName != null) {
                              missingId = R.id.eyesToolPremiumIcon;
                              ImageView premiumIcon = (ImageView)ViewLookup.findById(R.id.eyesToolPremiumIcon, view);
                              if (premiumIcon != null) {
                                 ConstraintLayout layout = (ConstraintLayout)view;
                                 PremiumToolBinding binding = new PremiumToolBinding(layout, rewardIcon, cardView, toolIcon, toolName, premiumIcon);
                                 // Eyes items use the two-argument ToolItemViewHolder overload, as
                                 // the background custom layout does.
                                 return new ToolItemViewHolder(this, binding);
                              }
                           }
                        }
                     }
                  }
                  Errors.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
               }
            } else {
               CanvasHolder canvasHolder = CanvasHolder.inflate(inflater, parent);
               holder = new ToolItemViewHolder2(this, canvasHolder);
            }
            return holder;
         }
         case 2: {
            parent.getClass();
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // Kind 2 uses no enum lookup. It relies on getItemViewType returning 0 only for EMPTY
            // filters, so every other value, including unexpected ones, builds the filter layout.
            if (viewType == 0) {
               ConstraintLayout root = (ConstraintLayout)ItemEmptyToolBinding.inflate(inflater, parent).rootView;
               holder = new EmptyToolViewHolder(root, 4);
            } else {
               View view = inflater.inflate(R.layout.item_filter_tool, parent, false);
               int missingId = R.id.filterRewardToolIcon;
               ImageView rewardIcon = (ImageView)ViewLookup.findById(R.id.filterRewardToolIcon, view);
               if (rewardIcon != null) {
                  missingId = R.id.filterToolCardView;
                  MaterialCardView cardView = (MaterialCardView)ViewLookup.findById(R.id.filterToolCardView, view);
                  if (cardView != null) {
                     missingId = R.id.filterToolIcon;
                     ImageView toolIcon = (ImageView)ViewLookup.findById(R.id.filterToolIcon, view);
                     if (toolIcon != null) {
                        missingId = R.id.filterToolName;
                        TextView toolName = (TextView)ViewLookup.findById(R.id.filterToolName, view);
                        if (toolName != null) {
                           missingId = R.id.filterToolNewIcon;
                           ImageView newIcon = (ImageView)ViewLookup.findById(R.id.filterToolNewIcon, view);
                           if (newIcon != null) {
                              missingId = R.id.filterToolPremiumIcon;
                              ImageView premiumIcon = (ImageView)ViewLookup.findById(R.id.filterToolPremiumIcon, view);
                              if (premiumIcon != null) {
                                 ConstraintLayout layout = (ConstraintLayout)view;
                                 // FilterToolBinding takes both a new-badge and a premium icon, so
                                 // this layout checks six children where the other layouts check
                                 // five.
                                 FilterToolBinding binding = new FilterToolBinding(layout, rewardIcon, cardView, toolIcon, toolName, newIcon, premiumIcon);
                                 return new PresetToolViewHolder(this, binding);
                              }
                           }
                        }
                     }
                  }
               }
               Errors.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
            }
            return holder;
         }
         default: {
            parent.getClass();
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            Object[] kinds = ToolItemKind.entries.toArray(new ToolItemKind[0]);
            // View types outside the known kinds fall back to EMPTY.
            int ordinal = ((ToolItemKind)(viewType >= 0 && viewType < kinds.length ? kinds[viewType] : ToolItemKind.EMPTY)).ordinal();
            // Hair color: ordinal 0 gets ToolItemViewHolder2 through its byte overload, 1 the
            // hair-color layout and 2 the empty layout.
            if (ordinal != 0) {
               if (ordinal != 1) {
                  if (ordinal == 2) {
                     ConstraintLayout root = (ConstraintLayout)ItemEmptyToolBinding.inflate(inflater, parent).rootView;
                     holder = new EmptyToolViewHolder(root, 5);
                  } else {
                     Fail.noWhenBranchMatched();
                  }
               } else {
                  View view = inflater.inflate(R.layout.item_hair_color_tool, parent, false);
                  int missingId = R.id.hairColorRewardToolIcon;
                  ImageView rewardIcon = (ImageView)ViewLookup.findById(R.id.hairColorRewardToolIcon, view);
                  if (rewardIcon != null) {
                     missingId = R.id.hairColorToolCardView;
                     MaterialCardView cardView = (MaterialCardView)ViewLookup.findById(R.id.hairColorToolCardView, view);
                     if (cardView != null) {
                        missingId = R.id.hairColorToolIcon;
                        ImageView toolIcon = (ImageView)ViewLookup.findById(R.id.hairColorToolIcon, view);
                        if (toolIcon != null) {
                           missingId = R.id.hairColorToolName;
                           TextView toolName = (TextView)ViewLookup.findById(R.id.hairColorToolName, view);
                           if (toolName != null) {
                              missingId = R.id.hairColorToolPremiumIcon;
                              ImageView premiumIcon = (ImageView)ViewLookup.findById(R.id.hairColorToolPremiumIcon, view);
                              if (premiumIcon != null) {
                                 ConstraintLayout layout = (ConstraintLayout)view;
                                 PremiumToolBinding binding = new PremiumToolBinding(layout, rewardIcon, cardView, toolIcon, toolName, premiumIcon);
                                 // Like the background regular layout, hair color uses the byte
                                 // overload of ToolItemViewHolder.
                                 return new ToolItemViewHolder(this, binding, (byte)0);
                              }
                           }
                        }
                     }
                  }
                  Errors.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
               }
            } else {
               CanvasHolder canvasHolder = CanvasHolder.inflate(inflater, parent);
               holder = new ToolItemViewHolder2(this, canvasHolder, (byte)0);
            }
            return holder;
         }
      }
   }
}
