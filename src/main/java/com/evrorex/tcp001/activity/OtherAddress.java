/*
 * Lets the user pick one of their shipping addresses. processLogic requests the full list for the
 * stored userid, and onFinish parses it into mList and a new adapter. A row tap stores the chosen
 * bean in the static Constant.AddressBean and closes the screen, so the choice goes back through
 * that shared field, not through an activity result.
 */
package com.evrorex.tcp001.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.evrorex.tcp001.BaseActivity;
import com.evrorex.tcp001.Constant;
import com.evrorex.tcp001.IApplication;
import com.evrorex.tcp001.MCResource;
import com.evrorex.tcp001.adapter.AddressAdapter;
import com.evrorex.tcp001.bean.AddressBean;
import com.evrorex.tcp001.network.HttpFactory;

import java.util.List;

/**
 * 其他收货地址
 */
public class OtherAddress extends BaseActivity {

    private MCResource res;
    private AddressBean mBean = new AddressBean();
    private List<AddressBean> mList;
    private AddressAdapter mAdapter;
    private ListView lv;

    @Override
    protected void setContentView() {
        res = MCResource.getInstance(this);
        setContentView(res.getLayoutId("activity_other_address"));
    }

    @Override
    protected void initView() {
        lv = (ListView) findViewById(res.getViewId("lv"));
    }

    @Override
    protected void setOnClickListener() {
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Leaving through goBack closes the screen without touching Constant.AddressBean,
                // so it keeps any earlier choice.
                Constant.AddressBean = mList.get(position);
                finish();
            }
        });
    }

    @Override
    protected void processLogic() {
        request = HttpFactory.getAllAddress(this, this, "address_list", IApplication.getInstance().getStrValue("userid"), "alladdress");
        request.setDebug(true);
    }

    @Override
    public void onFinish(boolean success, String respond, String threadName) {
        super.onFinish(success, respond, threadName);
        // A non-empty reply to a successful request is parsed as an address array.
        if (success && !TextUtils.isEmpty(respond)) {
            mList = JSON.parseArray(respond, AddressBean.class);
            mAdapter = new AddressAdapter(this);
            mAdapter.setList(mList);
            lv.setAdapter(mAdapter);
        } else {
            alertToast("暂无收货地址");
        }
    }

    public void goBack(View v) {
        finish();
    }
}
