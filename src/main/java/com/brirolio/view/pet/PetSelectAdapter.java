/*
 * Renders each row of a pet picker. A selected pet gets a bold name and a visible check icon. A
 * ring is drawn in the pet's own color, and the avatar comes from its URL, or from a placeholder
 * chosen by category when there is none. The divider is hidden on the last row.
 */
package com.brirolio.view.pet;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.homerun.petsmart.R;
import com.brirolio.model.PetInfoListModel;

import java.util.List;

public class PetSelectAdapter extends BaseQuickAdapter<PetInfoListModel.DataDTO.ListDTO, BaseViewHolder> {

  public PetSelectAdapter(int layoutResId, @Nullable List<PetInfoListModel.DataDTO.ListDTO> data) {
    super(layoutResId, data);
  }

  @Override
  protected void convert(BaseViewHolder helper, PetInfoListModel.DataDTO.ListDTO item) {
    TextView tvName = helper.getView(R.id.name);
    helper.setText(R.id.name, item.getNikename());
    // Both the icon's visibility and the bold typeface follow isSelect. Rows are redrawn from the
    // item, so the selection state lives in the model, not the view.
    helper.setVisible(R.id.select_icon, item.isSelect());
    tvName.setTypeface(item.isSelect() ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    // 获取GradientDrawable
    int borderWidth = (int) (2 * getContext().getResources().
        getDisplayMetrics().density);
    // The stroke width is 2 units scaled by screen density and truncated to pixels; for example, a
    // density of 2.75 gives 5px. This line assumes the row's outer_circle background is a
    // GradientDrawable, and Color.parseColor throws if the item's color string cannot be parsed.
    GradientDrawable outerCircle = (GradientDrawable) helper.getView(R.id.outer_circle).getBackground();
    outerCircle.setStroke(borderWidth, Color.parseColor(item.getColor()));

    // An empty or null avatar URL falls back to a built-in placeholder. A real avatar is cropped
    // to a circle.
    if (!TextUtils.isEmpty(item.getAvatarUrl())) {
      Glide.with(getContext()).load(item.getAvatarUrl()).
          apply(RequestOptions.bitmapTransform(new CircleCrop()))
          .into((ImageView) helper.getView(R.id.iv_pet_head));
    } else {
      // Category 1 uses pet_add_5, category 2 uses pet_add_6, and every other category value uses
      // pet_add_7. The placeholder is not circle-cropped.
      Glide.with(getContext())
          .asBitmap()
          .load(item.getCategory() == 1 ? R.mipmap.pet_add_5 :
              (item.getCategory() == 2 ? R.mipmap.pet_add_6 : R.mipmap.pet_add_7))
          .into((ImageView) helper.getView(R.id.iv_pet_head));
    }
    // The divider shows on every row except the last. With four items, positions 0 to 2 show it
    // and position 3 hides it.
    helper.setVisible(R.id.view_line, helper.getAdapterPosition() != this.getData().size() - 1);
  }
}
