/*
 * Opens SearchWebActivity with a search URL built from a remotely configured prefix followed by
 * the text the user typed, and shows a toast instead when the field is empty.
 */
package com.zenmeren.ziti.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.welsalia.comm.base.BaseFragment;
import com.welsalia.comm.util.ToastUtil;
import com.welsalia.common.util.AdOptionUtil;
import com.zenmeren.ziti.R;
import com.zenmeren.ziti.activity.SearchWebActivity;

public class SearchFragment extends BaseFragment {

    EditText editContent;
    Button btnSearch;
    /**
     * Read once, when the fragment instance is created, so later changes to the remote value do
     * not affect this instance.
     */
    String url = AdOptionUtil.INSTANCE.extraValue("search_url_text");

    @Override
    protected int setLayout() {
        return R.layout.fragment_search;
    }

    @Override
    protected void initView() {
        editContent = fvbi(R.id.edit_content);
        btnSearch = fvbi(R.id.btn_search);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initClick() {
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TextUtils.isEmpty is true for both null and zero-length text, so an empty query
                // never opens the page.
                if (TextUtils.isEmpty(editContent.getText())) {
                    ToastUtil.showShortToast(getContext(), "搜索内容不能为空");
                } else {
                    Bundle bundle = new Bundle();
                    // The query is URL-encoded and appended to the prefix.
                    bundle.putString("url", url + Uri.encode(editContent.getText().toString()));
                    // SearchWebActivity receives the URL and the page title under the "url" and
                    // "title" keys.
                    bundle.putString("title", "搜索");
                    toClass(getActivity(), SearchWebActivity.class, bundle);
                }
            }
        });
    }
}
