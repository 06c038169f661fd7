/*
 * Renders coupon rows with each coupon's title, introduction, validity range, an expiry hint and a
 * selection checkbox. The adapter supplies the row layout and the holder. The holder looks up its
 * views in field initializers and refills them on every bind. The expiry hint comes either from
 * the item's today-expire flag or from the days left until the end time. Coupon type picks one of
 * two title and description styles.
 */
package com.norlabex.huopin.order.commit.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.norlabex.huopin.R;
import com.norlabex.huopin.base.BaseAdapter;
import com.norlabex.huopin.base.BaseViewHolder;
import com.norlabex.huopin.bean.CouponEntity;
import com.norlabex.huopin.util.TimeFormatUtil;

import java.util.Date;

public class CouponAdapter extends BaseAdapter<CouponEntity.ListBean> {

    @Override
    protected int layoutId() {
        return R.layout.item_coupon;
    }

    @Override
    protected BaseViewHolder getViewHolder(View view) {
        return new UpDoorListHolder(view);
    }

    class UpDoorListHolder extends BaseViewHolder<CouponEntity.ListBean> {
        ImageView iv_image = bindView(R.id.iv_image);
        TextView tv_title=bindView(R.id.tv_title);
        TextView tv_des=bindView(R.id.tv_des);
        TextView tv_date=bindView(R.id.tv_date);
        TextView tv_hint=bindView(R.id.tv_hint);
        CheckBox checkbox=bindView(R.id.checkbox);
        LinearLayout llBottom=bindView(R.id.llBottom);

        public UpDoorListHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void bindData(CouponEntity.ListBean data) {
            tv_title.setText(data.getTitle());
            tv_des.setText(data.getIntroduce());
            tv_hint.setVisibility(View.VISIBLE);
            tv_date.setText("有效期："+TimeFormatUtil.paseDateFormat2(data.getStartTime())+" ~ "+TimeFormatUtil.paseDateFormat2(data.getEndTime()));
            if (data.getIsTodayExpire()==1){
                tv_hint.setText("已过期");
            }else {
                // The helper returns the day difference between today's formatted date and the end
                // time as text. Integer.parseInt throws NumberFormatException if that text is not
                // a whole number.
                int daysLeft= Integer.parseInt(TimeFormatUtil.getTwoDataSub(TimeFormatUtil.paseDateFormat2(new Date()),data.getEndTime()));
                // Under 3 days shows a generic warning. Otherwise the count is shown plus one, so
                // daysLeft 3 reads "4天后过期".
                if (daysLeft<3){
                    tv_hint.setText("即将过期");
                }else {
                    tv_hint.setText((daysLeft+1)+"天后过期");
                }
            }
            // Type 1 shows the title with a small gray description. Any other type hides the title
            // and shows the description large and black. Both branches set visibility, size and
            // colour, so a reused row never keeps the other style.
            if (data.getType()==1){
                tv_title.setVisibility(View.VISIBLE);
                tv_des.setTextSize(14);
                tv_des.setTextColor(ContextCompat.getColor(itemView.getContext(),R.color.gray));
            }else {
                tv_title.setVisibility(View.GONE);
                tv_des.setTextSize(24);
                tv_des.setTextColor(ContextCompat.getColor(itemView.getContext(),R.color.text_black));
            }
            // The checkbox only mirrors the item's isSelect flag. Nothing in this holder writes a
            // tap back to the item.
            checkbox.setChecked(data.isSelect());
        }
    }
}
