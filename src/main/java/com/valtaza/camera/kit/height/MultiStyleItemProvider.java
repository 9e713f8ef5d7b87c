/*
 * Binds rows of a multi-type list, with the integer type given at construction choosing both the
 * row layout and the binding branch. getLayoutId and convert switch on the same codes (0 to 10),
 * and any other value falls to the sticker layout and binding. convert casts each item to the
 * class its branch expects, so the adapter must give this provider only items of that class, or a
 * ClassCastException follows. Several branches also read the adapter position, so row order
 * affects labels and styling.
 */
package com.valtaza.camera.kit.height;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.E_2;
import com.blankj.utilcode.util.H;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valtaza.picselect.entity.SelectMediaEntity;

import flc.ast.R;
import flc.ast.bean.MyClothingBean;
import flc.ast.bean.MyColorBean;
import flc.ast.bean.MyCropBean;
import flc.ast.bean.MyFilterBean;
import flc.ast.bean.MyPicFilterBean;
import flc.ast.bean.MySizeBean;
import flc.ast.bean.MyStickerBean;

import stark.common.basic.utils.ResUtil;
import stark.common.basic.view.CircleRelativeLayout;

public final class MultiStyleItemProvider extends BaseItemProvider {

    /**
     * Fixed for the provider's lifetime; it keeps the layout from getLayoutId and the casts in
     * convert paired for one item kind.
     */
    public final int type;

    public MultiStyleItemProvider(int type) {
        this.type = type;
    }

    @Override
    public int getItemViewType() {
        // The switch has only a default arm, so every instance reports view type 1 whatever its
        // type code.
        switch (type) {
            default:
                return 1;
        }
    }

    @Override
    public int getLayoutId() {
        // Type 11, a negative value, or any other code outside 0 to 10 inflates the sticker
        // layout.
        switch (type) {
            case 0:
                return R.layout.activity_height_tp_c;
            case 1:
                return R.layout.activity_height_cm;
            case 2:
                return R.layout.item_chat_color;
            case 3:
                return R.layout.item_clothing;
            case 4:
                return R.layout.item_color_select;
            case 5:
                return R.layout.item_crop;
            case 6:
                return R.layout.item_filter;
            case 7:
                return R.layout.item_pic_filter;
            case 8:
                return R.layout.item_pic_video_select;
            case 9:
                return R.layout.item_select_result;
            case 10:
                return R.layout.item_size_select;
            default:
                return R.layout.item_sticker_select;
        }
    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {
        switch (type) {
            case 0: {
                TipItem tipItem = (TipItem) item;
                // The position drives three things: how many steps are written, which strings fill
                // them, and whether tv_tip is shown.
                int adapterPosition = helper.getAdapterPosition();
                helper.setText(R.id.tv_name, tipItem.title);
                helper.setImageResource(R.id.iv_img, tipItem.icon);
                TextView textView = helper.getView(R.id.tv_content);
                // The first row gets two steps and every later row gets three. For position 0,
                // step 1 uses alt_step2 and alt_step7, and step 2 uses alt_step3 and mt_eama_on.
                // For position 2, steps 1 to 3 use alt_step4/alt_step5, alt_step2/alt_step7 and
                // alt_step3/mt_eama_on.
                int stepCount = adapterPosition == 0 ? 2 : 3;
                H span;
                int nextStep;
                // Numbered steps with a highlighted part and an image after each step
                span = new H();
                span.s = new E_2();
                span.b = "";
                span.u = -1;
                span.c();
                // The builder keeps the TextView, and that reference is read back before the text
                // is applied.
                span.a = textView;
                // nextStep is set at the end of the body, so the loop advances one step at a time
                // from 0 to stepCount minus 1.
                for (int step = 0; step < stepCount; step = nextStep) {
                    // Each step is prefixed with its 1-based number, giving "1、", "2、" and so on.
                    span.a((step + 1) + "、");
                    span.a(ResUtil.getStr(R.string.alt_step1));
                    if (stepCount == 2) {
                        if (step == 0) {
                            span.a(ResUtil.getStr(R.string.alt_step2));
                        } else {
                            span.a(ResUtil.getStr(R.string.alt_step3));
                        }
                    } else if (step == 0) {
                        span.a(ResUtil.getStr(R.string.alt_step4));
                    } else if (step == 1) {
                        span.a(ResUtil.getStr(R.string.alt_step2));
                    } else {
                        span.a(ResUtil.getStr(R.string.alt_step3));
                    }
                    // span.d is assigned just before the comma and the second string are appended,
                    // and span.b() is called after them. Each step's second half follows that
                    // sequence, and the first half does not.
                    span.d = Color.parseColor("#FF0000");
                    span.a(", ");
                    if (stepCount == 2) {
                        if (step == 0) {
                            span.a(ResUtil.getStr(R.string.alt_step7));
                        } else {
                            span.a(ResUtil.getStr(R.string.mt_eama_on));
                        }
                    } else if (step == 0) {
                        span.a(ResUtil.getStr(R.string.alt_step5));
                    } else if (step == 1) {
                        span.a(ResUtil.getStr(R.string.alt_step7));
                    } else {
                        span.a(ResUtil.getStr(R.string.mt_eama_on));
                    }
                    span.b();
                    span.u = 1;
                    span.q = R.drawable.ic_step;
                    // Blank lines go only between steps, so the text never ends with trailing
                    // newlines.
                    if (step != stepCount - 1) {
                        span.a("\n\n");
                    }
                    nextStep = step + 1;
                }
                // After the loop, span.b() runs once more, and then the accumulated span.s is set
                // on the stored TextView. The null check skips this when getView returned no view.
                span.b();
                E_2 spannedText = span.s;
                TextView target = span.a;
                if (target != null) {
                    target.setText(spannedText);
                }
                span.t = true;
                // The tip view is visible on the first row only, matching the two-step layout used
                // there.
                helper.getView(R.id.tv_tip).setVisibility(adapterPosition == 0 ? View.VISIBLE : View.GONE);
                break;
            }

            case 1: {
                AltimeterRetItem altimeterRetItem = (AltimeterRetItem) item;
                helper.setText(R.id.tv_tag, altimeterRetItem.name);
                helper.setText(R.id.tv_value, altimeterRetItem.value);
                break;
            }

            case 2: {
                MyColorBean myColorBean = (MyColorBean) item;
                // Color.parseColor throws IllegalArgumentException for a colour string it cannot
                // parse, so getColor must return a valid colour string.
                helper.setBackgroundColor(R.id.fl_color, Color.parseColor(myColorBean.getColor()));
                if (myColorBean.selected) {
                    helper.getView(R.id.iv_confirm).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.iv_confirm).setVisibility(View.GONE);
                }
                break;
            }

            case 3: {
                MyClothingBean myClothingBean = (MyClothingBean) item;
                helper.setImageResource(R.id.iv_clothing, myClothingBean.getImage());
                // The label number comes from the position, so the first row reads the clothing
                // string followed by 1. Moving items changes their numbers on the next bind.
                helper.setText(R.id.tv_clothing, getContext().getString(R.string.clothing) + (helper.getAdapterPosition() + 1));
                if (myClothingBean.selected) {
                    helper.getView(R.id.iv_clothing_selected).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.iv_clothing_selected).setVisibility(View.GONE);
                }
                break;
            }

            case 4: {
                MyColorBean myColorBean2 = (MyColorBean) item;
                ((CircleRelativeLayout) helper.getView(R.id.crl)).setColor(Color.parseColor(myColorBean2.getColor()));
                if (myColorBean2.selected) {
                    // A selected item at position 1 gets the 525885 circle behind the check, and
                    // selected items elsewhere get the ffffff one. Unselected items hide the
                    // check.
                    if (helper.getAdapterPosition() == 1) {
                        helper.setBackgroundResource(R.id.iv_check, R.drawable.shape_circle_4_525885);
                    } else {
                        helper.setBackgroundResource(R.id.iv_check, R.drawable.shape_circle_4_ffffff);
                    }
                    helper.getView(R.id.iv_check).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.iv_check).setVisibility(View.GONE);
                }
                break;
            }

            case 5: {
                MyCropBean myCropBean = (MyCropBean) item;
                helper.setText(R.id.tv_crop, myCropBean.name);
                // Selection switches both the icon (getSelectedIcon or the plain icon field) and
                // the label colour, so both update together when the item is rebound.
                if (myCropBean.selected) {
                    helper.setImageResource(R.id.iv_crop, myCropBean.getSelectedIcon());
                    helper.setTextColor(R.id.tv_crop, Color.parseColor("#0AD4D2"));
                } else {
                    helper.setImageResource(R.id.iv_crop, myCropBean.icon);
                    helper.setTextColor(R.id.tv_crop, Color.parseColor("#40000000"));
                }
                break;
            }

            case 6: {
                MyFilterBean myFilterBean = (MyFilterBean) item;
                helper.setImageResource(R.id.iv_filter, myFilterBean.getImage());
                if (myFilterBean.selected) {
                    helper.getView(R.id.iv_select).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.iv_select).setVisibility(View.GONE);
                }
                break;
            }

            case 7: {
                MyPicFilterBean myPicFilterBean = (MyPicFilterBean) item;
                helper.setImageResource(R.id.iv_pic_filter, myPicFilterBean.image);
                helper.setText(R.id.tv_pic_filter, myPicFilterBean.getName());
                // The mask visibility and the name colour are set in both branches, so a recycled
                // row never keeps the previous item's selected look.
                if (myPicFilterBean.selected) {
                    helper.getView(R.id.fl_mask).setVisibility(View.VISIBLE);
                    helper.setTextColor(R.id.tv_pic_filter, Color.parseColor("#0AD4D2"));
                } else {
                    helper.getView(R.id.fl_mask).setVisibility(View.GONE);
                    helper.setTextColor(R.id.tv_pic_filter, Color.parseColor("#40000000"));
                }
                break;
            }

            case 8: {
                SelectMediaEntity selectMediaEntity = (SelectMediaEntity) item;
                // Glide loads the media path asynchronously into the thumbnail view. The checked
                // overlay is set right away, without waiting for the image.
                Glide.with(getContext()).load(selectMediaEntity.getPath()).into((ImageView) helper.getView(R.id.iv_media));
                if (selectMediaEntity.isChecked()) {
                    helper.getView(R.id.iv_media_checked).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.iv_media_checked).setVisibility(View.GONE);
                }
                break;
            }

            case 9: {
                // This row type expects a bare String and passes it straight to Glide as the image
                // source.
                String str = (String) item;
                Glide.with(getContext()).load(str).into((ImageView) helper.getView(R.id.iv_result));
                break;
            }

            case 10: {
                MySizeBean mySizeBean = (MySizeBean) item;
                helper.setText(R.id.tv_size_name, mySizeBean.getName());
                // The line joins the size label, the size value, three spaces, the pixels label
                // and the pixel value. With size 3 and pixels 600, it reads as the size string, 3,
                // three spaces, the pxs string and 600.
                helper.setText(R.id.tv_size, getContext().getString(R.string.size) + mySizeBean.size + "   " + getContext().getString(R.string.pxs) + mySizeBean.pixels);
                break;
            }

            default: {
                MyStickerBean myStickerBean = (MyStickerBean) item;
                // Stickers are numbered from their position plus 1, like the clothing rows.
                helper.setText(R.id.tv_sticker, getContext().getString(R.string.sticker) + (helper.getAdapterPosition() + 1));
                helper.setImageResource(R.id.iv_sticker, myStickerBean.getImage());
                break;
            }
        }
    }
}
