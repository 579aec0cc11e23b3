/*
 * Lets the user pick one installed non-system app from a four-column grid and passes it on as an
 * EventBus MessageEvent. The full list is cached on App: setData either copies that cache or
 * builds the list on a worker thread and stores it when the Handler message arrives. Search
 * narrows appInfoList in place and back() refills it from the cache, so the adapter, the click
 * listener and addApp all read the same list object. With the isAddSql extra, a pick is first
 * checked against the LitePal table and saved there before the event is sent.
 */
package com.zenmeren.ziti.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welsalia.comm.base.BaseActivity;
import com.welsalia.comm.model.instructionModels.AppInfo;
import com.welsalia.comm.util.SPUtils;
import com.zenmeren.ziti.App;
import com.zenmeren.ziti.R;
import com.zenmeren.ziti.adapter.APPAdapter;
import com.zenmeren.ziti.model.MessageEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.litepal.LitePal;

public class AddAPPActivity extends BaseActivity {
    private RecyclerView rvList;
    private List<AppInfo> appInfoList;
    private APPAdapter adapter;
    /**
     * Read from the launching Intent. True means a pick is saved to the database and refused if
     * its package is already stored. False means the pick is only posted and RESULT_OK is
     * returned.
     */
    private boolean isAddSql;
    private EditText edtSelect;
    /**
     * True while appInfoList holds search results rather than the full cached list; back() uses it
     * to choose between restoring the list and closing.
     */
    private boolean isSelect;
    private Handler handler;
    private LinearLayout llTitle;
    private ImageView imgClose;

    @Override
    protected void setView() {
        rvList = fvbi(R.id.rv_list);
        edtSelect = fvbi(R.id.edt_select);
        llTitle = fvbi(R.id.ll_title);
        imgClose = fvbi(R.id.img_close_title);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_add_appactivity;
    }

    @Override
    protected void setData() {
        // Once the close icon has stored homeTitleClose as true, the title bar stays hidden on
        // every later launch; the default false keeps it visible until then.
        if ((boolean) SPUtils.get(this, "homeTitleClose",false)) {
            llTitle.setVisibility(View.GONE);
        }
        Intent intent = getIntent();
        if (intent != null){
            isAddSql = intent.getBooleanExtra("isAddSql",false);
        }
        if (App.getInstance().getAppInfoList() != null && App.getInstance().getAppInfoList().size() != 0) {
            // work on a copy so that filtering does not empty the cached full list
            appInfoList = new ArrayList<>(App.getInstance().getAppInfoList());
            initAdapter(appInfoList);
        } else {
            ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setTitle("提示");
            progressDialog.setMessage("获取列表中，请稍后...");
            progressDialog.show();
            // The Handler is created on the thread running setData, so handleMessage runs there
            // and can touch the dialog and RecyclerView; the worker thread only fills appInfoList
            // and then signals.
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    progressDialog.dismiss();
                    // The cache gets its own copy, so later in-place filtering of appInfoList
                    // leaves the full list intact for back() to restore.
                    App.getInstance().setAppInfoList(new ArrayList<>(appInfoList));
                    initAdapter(appInfoList);
                }
            };
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Passing true leaves system apps out. This runs on the worker thread because
                    // an icon and a label are loaded for every installed package.
                    appInfoList = getPkgListNew(true);
                    handler.sendMessage(new Message());
                }
            }).start();
        }
    }

    @Override
    protected void setClick() {
        fvbi(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        edtSelect.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    if (edtSelect.getText().toString().isEmpty()){
                        Toast.makeText(AddAPPActivity.this,"请输入内容后搜索",Toast.LENGTH_SHORT).show();
                        // An empty query shows a toast and leaves the list as it is.
                        return false;
                    }
                    List<AppInfo> selectList = new ArrayList<>();
                    // Matching is a case-sensitive substring test on the label: "Map" keeps
                    // "Google Maps" but not "maps". The loop scans the current appInfoList, so a
                    // second search narrows the previous results further.
                    for (AppInfo app:appInfoList) {
                        if (app.getLabel().contains(edtSelect.getText().toString())){
                            selectList.add(app);
                        }
                    }
                    // The list is refilled in place rather than replaced because the adapter and
                    // the click listener hold this same object.
                    appInfoList.clear();
                    appInfoList.addAll(selectList);
                    adapter.notifyDataSetChanged();
                    isSelect = true;
                    return true;
                }
                return false;
            }
        });
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SPUtils.put(AddAPPActivity.this, "homeTitleClose", true);
                llTitle.setVisibility(View.GONE);
            }
        });
    }
    /**
     * After a search, the first back restores the full list from the App cache and stays on this
     * screen. A back with no active search closes the activity.
     */
    private void back(){
        if (isSelect){
            isSelect = false;
            appInfoList.clear();
            appInfoList.addAll(App.getInstance().getAppInfoList());
            adapter.notifyDataSetChanged();
        }else {
            finish();
        }
    }

    private void initAdapter(List<AppInfo> list) {
        adapter = new APPAdapter(list);
        rvList.setLayoutManager(new GridLayoutManager(this,4));
        rvList.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            if (isAddSql){
                // Duplicates are judged by package name only. If save() returns false, the screen
                // stays open and no message is shown.
                if (isHave(list.get(position))){
                    Toast.makeText(AddAPPActivity.this,"已添加,请勿重复添加", Toast.LENGTH_SHORT).show();
                }else if (list.get(position).save()){
                    addApp(position);
                }
            }else {
                MessageEvent messageEvent = new MessageEvent();
                messageEvent.setAppInfo(list.get(position));
                EventBus.getDefault().post(messageEvent);
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    /**
     * Posts the chosen app and closes without setting a result; position indexes appInfoList,
     * which is the list that initAdapter was given.
     */
    private void addApp(int position){
        MessageEvent messageEvent = new MessageEvent();
        messageEvent.setAppInfo(appInfoList.get(position));
        EventBus.getDefault().post(messageEvent);
        finish();
    }
    /**
     * Loads every saved AppInfo row and compares package names one by one, so the cost grows with
     * the table; an empty table gives false.
     */
    private boolean isHave(AppInfo appInfo){
        List<AppInfo> list = LitePal.findAll(AppInfo.class);
        for (AppInfo info : list){
            if (appInfo.getPackageName().equals(info.getPackageName())){
                return true;
            }
        }
        return false;
    }
    private List<AppInfo> getPkgListNew(boolean excludeSystem) {
        List<AppInfo> appInfoList = new ArrayList<>();
        PackageManager packageManager = getPackageManager();
        List<PackageInfo> packageInfoList = packageManager.getInstalledPackages(0);
        for (PackageInfo packageInfo : packageInfoList) {
            AppInfo appInfo = new AppInfo();
            appInfo.setIcon(packageInfo.applicationInfo.loadIcon(packageManager));
            appInfo.setLabel(packageManager.getApplicationLabel(packageInfo.applicationInfo).toString());
            appInfo.setPackageName(packageInfo.applicationInfo.packageName);
            int flags = packageInfo.applicationInfo.flags;
            // when excludeSystem is set, system apps are left out
            if (!excludeSystem || ((flags & ApplicationInfo.FLAG_SYSTEM) == 0)) {
                appInfoList.add(appInfo);
            }
        }
        return appInfoList;
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        if(keyCode == KeyEvent.KEYCODE_BACK)  //表示按返回键 时的操作
        {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
