/*
 * Builds the customer-service menu from the config list held by CustomerFloatManager. The
 * constructor inflates the layout, and initViews walks the list in order. Entries named repaire,
 * bindInfo or phone reveal the matching preset TextView, set its text from the entry's desc and
 * attach a listener holding that entry. Any other name gets a new TextView from createConfigView,
 * appended to the root view. A null or empty list leaves the inflated layout unchanged; a repeated
 * preset name overwrites the earlier text and listener, while each repeated other name adds
 * another view.
 */
package com.ralrotia.floatView;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrotia.bean.CustomerFloatConfig;
import com.ralrotia.utils.DisplayUtil;
import com.ralrotia.utils.Util;

public class CustomerFloatMenuLayout extends LinearLayout {


    Context context;
    private LinearLayout customerRootView;
    private TextView repairView;
    private TextView bindInfoView;
    private TextView phoneView;

    public CustomerFloatMenuLayout(Context context) {
        this(context, null);
    }

    public CustomerFloatMenuLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomerFloatMenuLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater.from(context).inflate(Util.getIdByName("sy37_windows_pop_customer_service", "layout", context), this, true);
        initViews();
    }

    private void initViews() {
        // These lookups must come before the loop, which writes into the three preset views and
        // appends to the root.
        customerRootView = findViewById(Util.getIdByName("sq_ll_customer_root_view", "id", context));
        phoneView = findViewById(Util.getIdByName("btn_customer_phone_no", "id", context));
        bindInfoView = findViewById(Util.getIdByName("btn_customer_info_bind", "id", context));
        repairView = findViewById(Util.getIdByName("btn_customer_fix_tool", "id", context));

        //配置自定义样式
        if(CustomerFloatManager.getInstance().configList!=null&&CustomerFloatManager.getInstance().configList.size()>0){
            for(int i=0;i<CustomerFloatManager.getInstance().configList.size();i++){
                CustomerFloatConfig customerFloatConfig = CustomerFloatManager.getInstance().configList.get(i);
                // A switch on a String throws NullPointerException if getName returns null.
                switch (customerFloatConfig.getName()){
                    case "repaire"://修复工具
                        repairView.setVisibility(VISIBLE);
                        repairView.setText(customerFloatConfig.getDesc());
                        repairView.setOnClickListener(new RepairClickListener(this,customerFloatConfig));
                        break;
                    case "bindInfo"://信息绑定
                        bindInfoView.setVisibility(VISIBLE);
                        bindInfoView.setText(customerFloatConfig.getDesc());
                        bindInfoView.setOnClickListener(new BindInfoClickListener(this,customerFloatConfig));
                        break;
                    case "phone"://联系电话
                        phoneView.setVisibility(VISIBLE);
                        phoneView.setText(customerFloatConfig.getDesc());
                        phoneView.setOnClickListener(new PhoneClickListener(this,customerFloatConfig));
                        break;
                    // Unrecognised names are appended after the root's existing children, in list
                    // order.
                    default:customerRootView.addView(createConfigView(customerFloatConfig));
                }
            }
        }
    }

    /**
     * Creates a tappable item for a config entry not covered by the preset views, with the
     * fix-tool icon above the text and a click listener that carries the entry.
     */
    private TextView createConfigView(CustomerFloatConfig config){
        TextView customerItem = new TextView(context);
        Drawable fixToolDrawable = context.getResources().getDrawable(Util.getIdByName("sq_icon_fix_tool", "drawable", context));
        customerItem.setCompoundDrawablesWithIntrinsicBounds(null, fixToolDrawable, null, null);
        // Converts 4 dp to pixels by screen density and truncates the result; at density 2.75 that
        // gives 11 px.
        customerItem.setCompoundDrawablePadding((int) (4f * context.getResources().getDisplayMetrics().density));
        customerItem.setTextColor(Color.parseColor("#c74918"));
        // The single-argument setTextSize takes scaled pixels, so this is 10 sp.
        customerItem.setTextSize(10);
        customerItem.setText(config.getDesc());
        customerItem.setGravity(Gravity.CENTER);
        // Sets 2 dp of horizontal padding here and 4 dp margins on each side below, with no
        // vertical padding or margin, all converted through DisplayUtil.dip2px.
        customerItem.setPadding(DisplayUtil.dip2px(context, 2), 0, DisplayUtil.dip2px(context, 2), 0);
        LinearLayout.LayoutParams  params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(DisplayUtil.dip2px(context, 4), 0, DisplayUtil.dip2px(context, 4), 0);
        customerItem.setLayoutParams(params);
        customerItem.setOnClickListener(new ConfigItemClickListener(this,config));
        return customerItem;
    }
}
