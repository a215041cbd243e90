/*
 * Shows a list of ten sample app entries. onCreate sets the layout, fills data with ten identical
 * DownloadTaskInfo records and passes the list to FineGameAdapter. The adapter inflates one row
 * per record, fills two text views from the introduction and name, and sets a fixed image. Size
 * and download count are set on each record, but no row shows them.
 */
package com.pelvodex.paymentcenter.ui.usercenter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sydelia.p727.MMY.R;
import com.pelvodex.paymentcenter.model.DownloadTaskInfo;

import java.util.ArrayList;
import java.util.List;

public class PaymentCenterFineGame extends Activity {
    ListView listView;
    List data;

    private void initValue(){
        data = new ArrayList();
        // Ten records are added, so getCount returns 10.
        for(int i=0;i<10;i++){
            DownloadTaskInfo downloadTaskInfo = new DownloadTaskInfo();
            downloadTaskInfo.setIntroduction("木蚂蚁电子市场太棒了");
            downloadTaskInfo.setAppName("木蚂蚁电子市场");
            downloadTaskInfo.setAppSize("1.2M");
            downloadTaskInfo.setDownCount(10);
            data.add(downloadTaskInfo);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paycenter_activity_charge_record);
        listView = (ListView) findViewById(R.id.ll_user_center_6);
        // data must exist before the adapter is built, because the adapter keeps this reference
        // and getCount reads its size.
        initValue();
        FineGameAdapter fineGameAdapter = new FineGameAdapter(this,this,data);
        listView.setAdapter(fineGameAdapter);
    }

    static class FineGameAdapter extends BaseAdapter{
        PaymentCenterFineGame game;
        private Context context;
        LayoutInflater inflater;
        List  data;

        public FineGameAdapter(PaymentCenterFineGame game,Context context,List data) {
            this.game = game;
            this.context = context;
            this.data = data;
            inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int i) {
            return data.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Every row reports id 0.
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A new row is inflated on every call, and the passed-in view is replaced, so rows are
            // not reused.
            view = inflater.inflate(R.layout.paycenter_item_bank, null);
            TextView tv_appIntroduction = (TextView) view.findViewById(R.id.icon_finegame);
            TextView tv_appName = (TextView) view.findViewById(R.id.tv_aboutus_msg);
            ImageView imageView = (ImageView) view.findViewById(R.id.tv_aboutus_title);

            tv_appIntroduction.setText(((DownloadTaskInfo)data.get(i)).getIntroduction());
            tv_appName.setText(((DownloadTaskInfo)data.get(i)).getAppName());
            // Every row shows the same image.
            imageView.setImageResource(R.drawable.pay_tab_unpress);
            return view;
        }
    }
}
