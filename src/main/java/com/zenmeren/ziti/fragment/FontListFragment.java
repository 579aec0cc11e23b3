/*
 * Shows one font category as a horizontal list and opens FontDetailActivity with the tapped font's
 * name and path. The category index is set by the constructor and also stored in the arguments, so
 * a fragment recreated through the no-argument constructor reads the same index back in initView.
 * The list loads in lazyLoad rather than in initData. The fragment registers for bus events and
 * rebinds its list when a refresh-type or keep-type event arrives.
 */
package com.zenmeren.ziti.fragment;

import android.os.Bundle;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welsalia.comm.base.LazyFragment;
import com.welsalia.comm.util.BusEntity;
import com.welsalia.comm.util.eventbus.BaseEvent;
import com.zenmeren.ziti.R;
import com.zenmeren.ziti.activity.FontDetailActivity;
import com.zenmeren.ziti.adapter.FontImgAdapter;
import com.zenmeren.ziti.model.FontNameBean;
import com.zenmeren.ziti.utils.CommonFontDataUtil;

import java.util.List;

public class FontListFragment extends LazyFragment {
    private RecyclerView rvFontImg;
    private FontImgAdapter fontImgAdapter;
    private List<FontNameBean> fontList=null;
    private int index;
    /**
     * The index goes into both the field and the arguments. Only the arguments survive recreation.
     */
    public FontListFragment(int index){
        this.index=index;
        Bundle args = new Bundle();
        args.putInt("index", index);
        setArguments(args);
    }

    /**
     * Used when the system restores the fragment; the index comes back from the arguments.
     */
    public FontListFragment() {
    }

    @Override
    protected void initView() {
        // The index is read from the arguments here so that restored instances, whose field is
        // still zero, show the right category.
        index = requireArguments().getInt("index");
        rvFontImg=fvbi(R.id.rv_font_img);
        rvFontImg.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL,false));
    }

    @Override
    protected void initData() {}

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void lazyLoad() {
        initAdapter();
    }


    protected void initAdapter(){
        // The adapter is kept across repeated lazyLoad calls, and only the data is set again.
        if(fontImgAdapter==null){
           fontImgAdapter=new FontImgAdapter();
        }
        rvFontImg.setAdapter(fontImgAdapter);
        // Index 0 to 4 picks the poster, cartoon, handwriting, round or Song list. Any other value
        // leaves fontList null, and nothing is loaded.
        if(index==0){
           fontList = CommonFontDataUtil.getInstance().getPoster();
        }else if(index==1){
            fontList = CommonFontDataUtil.getInstance().getCarton();
        }else if(index==2){
            fontList = CommonFontDataUtil.getInstance().getWrite();
        }else if(index==3){
            fontList = CommonFontDataUtil.getInstance().getRound();
        }else if(index==4){
           fontList=  CommonFontDataUtil.getInstance().getSong();
        }
        // A null or empty list skips setNewInstance, so the adapter keeps whatever it held before.
        if(fontList!=null&&fontList.size()!=0){
            fontImgAdapter.setNewInstance(fontList);
        }
        fontImgAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The position is looked up in fontList, the same list given to the adapter, so the
            // rows and the entries line up.
            String name = fontList.get(position).getFontTitle();
            String path = fontList.get(position).getFontPath();
            Bundle bundle = new Bundle();
            bundle.putString("name", name);
            bundle.putString("path", path);
            toClass(getActivity(), FontDetailActivity.class, bundle);
        });
    }
    @Override
    public void receiveEvent(BaseEvent event) {
        super.receiveEvent(event);
        Log.e("TAG","RefreshAdapterFontType"+event.getType());
        // Both event types lead to the same rebind of the current list.
        if (event.getType() == BusEntity.RefreshAdapterFontType) {
            Log.e("TAG","RefreshAdapterFontType");
            refreshAdapter();
        }else  if (event.getType() == BusEntity.KeepFontType) {
            Log.e("TAG","RefreshAdapterFontType");
            refreshAdapter();
        }
    }
    /**
     * Rebinds the same fontList and redraws every row, so each row can reflect changed font state.
     * Before lazyLoad has created the adapter, this does nothing.
     */
    public void refreshAdapter(){
        if(fontImgAdapter!=null){
            fontImgAdapter.setNewInstance(fontList);
            fontImgAdapter.notifyDataSetChanged();
        }

    }

    @Override
    protected void initClick() {

    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_font_list;
    }
}
