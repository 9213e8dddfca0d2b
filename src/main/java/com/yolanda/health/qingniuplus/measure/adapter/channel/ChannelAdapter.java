/*
 * Shows two editable sections of PluginMapperBean channels in one RecyclerView: an edit header, a
 * mine header, the mine items, a rec header and then the rec items. Each of the five view types
 * maps to a widget in mTypeMap that creates and binds its rows. Three of those widgets get an
 * EditHandler, which routes clicks, long presses and touches back into the adapter's shared lists
 * and edit flag. In edit mode a click moves a bean between the lists and notifies the move, and a
 * long press or a held touch starts an ItemTouchHelper drag that reorders the mine list through
 * onItemMove. Outside edit mode, clicks go to ChannelItemClickListener with the index inside the
 * clicked list.
 */
package com.yolanda.health.qingniuplus.measure.adapter.channel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.yolanda.health.qingniuplus.measure.adapter.channel.holder.ChannelEditWidget;
import com.yolanda.health.qingniuplus.measure.adapter.channel.holder.ChannelMineHeaderWidget;
import com.yolanda.health.qingniuplus.measure.adapter.channel.holder.ChannelMineWidget;
import com.yolanda.health.qingniuplus.measure.adapter.channel.holder.ChannelRecHeaderWidget;
import com.yolanda.health.qingniuplus.measure.adapter.channel.holder.ChannelRecWidget;
import com.yolanda.health.qingniuplus.measure.adapter.channel.widget.EditModeHandler;
import com.yolanda.health.qingniuplus.measure.adapter.channel.widget.IChannelType;
import com.yolanda.health.qingniuplus.measure.bean.PluginMapperBean;
import com.yolanda.health.qingniuplus.util.recyclerview.drag.ItemDragHelperCallback;
import com.yolanda.health.qingniuplus.util.recyclerview.drag.ItemDragListener;
import com.yolanda.health.qingniuplus.util.recyclerview.drag.ItemDragVHListener;

import java.util.ArrayList;
import java.util.List;

public class ChannelAdapter extends RecyclerView.Adapter<ChannelAdapter.ChannelViewHolder> implements ItemDragListener {

    /**
     * Minimum time in milliseconds between ACTION_DOWN and an ACTION_MOVE before a touch on a mine
     * item starts a drag.
     */
    private final static long SPACE_TIME = 100;

    private Context mContext;
    private LayoutInflater mInflater;
    private ItemTouchHelper mItemTouchHelper;
    /**
     * Time of the last ACTION_DOWN on a mine item, reset to 0 on up or cancel; all EditHandler
     * instances share it.
     */
    private long mStartTime;

    private Drawable drawable;

    /**
     * Both lists are the caller's ArrayLists, held by reference and changed in place by moves, so
     * the caller sees every reorder.
     */
    private ArrayList<PluginMapperBean> mMineChannelItems;
    private ArrayList<PluginMapperBean> mRecChannelItems;
    /**
     * Each header count is 1, and all position arithmetic subtracts them. With 4 mine and 3 rec
     * items the rows are 0 edit header, 1 mine header, 2-5 mine, 6 rec header and 7-9 rec.
     */
    private int mMineHeaderCount ;
    private int mEditHeaderCount ;
    private int mRecHeaderCount ;
    /**
     * Only doStartEditMode and doCancelEditMode set this flag; it decides whether a click moves a
     * bean or is reported to the listener.
     */
    private boolean mIsEditMode;

    private ChannelItemClickListener mChannelItemClickListener;
    private SparseArray<IChannelType> mTypeMap = new SparseArray<>();

    /**
     * The click callback gets the list that was clicked and the bean's index inside it, not the
     * adapter position. onChannelItemFull fires when a rec item is clicked in edit mode while the
     * mine list holds 11 items.
     */
    public interface ChannelItemClickListener {
        void onChannelItemClick(List<PluginMapperBean> channelItems, final int position);
        void onChannelItemFull();
        void onEditItemClick();
    }

    public ChannelAdapter(Context context, RecyclerView recyclerView,
                          ArrayList<PluginMapperBean> mineChannels,
                          ArrayList<PluginMapperBean> recChannels) {
        mContext = context;
        // The drag callback reports moves back to this adapter through onItemMove, so the helper
        // must be attached to the same RecyclerView this adapter fills.
        mItemTouchHelper = new ItemTouchHelper(new ItemDragHelperCallback(this));
        mItemTouchHelper.attachToRecyclerView(recyclerView);
        mMineChannelItems = mineChannels;
        mRecChannelItems = recChannels;
        mEditHeaderCount = 1 ;
        mMineHeaderCount = 1 ;
        mRecHeaderCount = 1 ;
        mInflater = LayoutInflater.from(context);

        // getItemViewType only returns these five types, and onCreateViewHolder and
        // onBindViewHolder look the widget up by that type. Each EditHandler is a separate
        // instance, but all of them act on this adapter's state.
        mTypeMap.put(IChannelType.TYPE_EDIT_HEADER, new ChannelEditWidget());
        mTypeMap.put(IChannelType.TYPE_MINE_CHANNEL_HEADER, new ChannelMineHeaderWidget(new EditHandler()));
        mTypeMap.put(IChannelType.TYPE_MINE_CHANNEL, new ChannelMineWidget(context,new EditHandler()));
        mTypeMap.put(IChannelType.TYPE_REC_CHANNEL_HEADER, new ChannelRecHeaderWidget());
        mTypeMap.put(IChannelType.TYPE_REC_CHANNEL, new ChannelRecWidget(context,new EditHandler()));
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Turns adapter positions into mine indices by taking off the two header rows. For
        // example, a drag from 3 to 5 moves the bean at index 1 to index 3, and notifyItemMoved
        // then mirrors the list change.
        PluginMapperBean channel = mMineChannelItems.get(fromPosition - mMineHeaderCount - mEditHeaderCount);
        mMineChannelItems.remove(fromPosition - mMineHeaderCount - mEditHeaderCount);
        mMineChannelItems.add(toPosition - mMineHeaderCount - mEditHeaderCount, channel);
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onItemSwiped(int position) {

    }

    /**
     * Bridges widget input to the adapter; every callback reads and changes the outer adapter's
     * lists and edit flag.
     */
    private class EditHandler extends EditModeHandler {

        @Override
        public void startEditMode(RecyclerView parent) {
            doStartEditMode(parent);
        }

        @Override
        public void cancelEditMode(RecyclerView parent) {
            doCancelEditMode(parent);
        }

        @Override
        public void clickMyChannel(RecyclerView parent, ChannelViewHolder vh) {
            // With two or fewer mine items, clicks are ignored in edit mode, so the mine list
            // never drops below two.
            if(mIsEditMode && mMineChannelItems.size()<=2){
                return;
            }
            parent.getLayoutManager();
            int position = vh.getAdapterPosition();

            // In edit mode the bean leaves the mine list. Otherwise the index passed on is the
            // position minus both headers, so position 2 is mine index 0.
            if (mIsEditMode) {
                moveMineToRec(position, parent);
            } else {
                if (mChannelItemClickListener != null) {
                    mChannelItemClickListener.onChannelItemClick(mMineChannelItems,
                            position - mMineHeaderCount - mEditHeaderCount);
                }
            }
        }

        @Override
        public void clickRecChannel(RecyclerView parent, ChannelViewHolder vh) {
            GridLayoutManager manager = (GridLayoutManager) parent.getLayoutManager();
            int position = vh.getAdapterPosition();

            if (mIsEditMode) {
                // Eleven mine items is the cap: a further rec click only reports onChannelItemFull
                // and moves nothing. The listener is called without a check, so it must be set
                // before edit mode is used.
                if(mMineChannelItems.size() == 11){
                    mChannelItemClickListener.onChannelItemFull();
                }else {
                    View lastView = manager.findViewByPosition(mEditHeaderCount + mMineChannelItems.size() + mMineHeaderCount - 1);
                    View itemView = parent.getLayoutManager().findViewByPosition(position);
                    if (parent.indexOfChild(lastView) >= 0) {
                        moveRecToMine(position, parent);
                    } else {
                        moveRecToMine(position, parent);
                    }
                }
            } else {
                // The rec index takes off all three headers and the mine items. With 4 mine items,
                // position 7 gives rec index 0.
                mChannelItemClickListener.onChannelItemClick(mRecChannelItems,position - mEditHeaderCount - mMineHeaderCount - mRecHeaderCount - mMineChannelItems.size());
            }
        }

        @Override
        public void clickLongMyChannel(RecyclerView parent, ChannelViewHolder vh) {
            // A long press outside edit mode enters edit mode and starts dragging the pressed item
            // at once. Inside edit mode, dragging comes from touchMyChannel instead.
            if (!mIsEditMode) {
                doStartEditMode(parent);
                mItemTouchHelper.startDrag(vh);
            }
        }

        @Override
        public void touchMyChannel(MotionEvent event, ChannelViewHolder vh) {
            if (!mIsEditMode) {
                return;
            }
            // A drag starts only on a MOVE more than SPACE_TIME after the recorded DOWN. MOVE
            // events inside that window are ignored, and each later one calls startDrag again.
            switch (event.getAction()){
                case MotionEvent.ACTION_DOWN:
                    mStartTime = System.currentTimeMillis();
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (System.currentTimeMillis() - mStartTime > SPACE_TIME) {   // 此处限制进入其他状态过快
                       mItemTouchHelper.startDrag(vh);
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    mStartTime = 0;
                    break;
            }
        }
    }

    /**
     * 开始编辑模式
     */
    public void doStartEditMode(RecyclerView parent) {
        // The flag changes first; then every bean's edit status and every row are updated. The
        // parent argument is not read.
        mIsEditMode = true;
        initEditStatus(true);
    }

    /**
     * 取消编辑模式
     */
    public void doCancelEditMode(RecyclerView parent) {
        mIsEditMode = false;
        initEditStatus(false);
    }

    /**
     * 更新所有的编辑状态
     *
     * @param isEdit
     */
    private void initEditStatus(boolean isEdit) {
        // The edit flag on the beans changes here, then every row is rebound so visible views show it.
        int sizeMine = mMineChannelItems.size();
        int sizeAll = mRecChannelItems.size();
        for (int i = 0; i < sizeMine; i++) {
            PluginMapperBean item = mMineChannelItems.get(i);
            item.setEditStatus(isEdit ? 1 : 0);
        }
        for (int j = 0; j < sizeAll; j++) {
            PluginMapperBean item = mRecChannelItems.get(j);
            item.setEditStatus(isEdit ? 1 : 0);
        }
        // The payload is the Boolean isEdit. Only the two-argument onBindViewHolder is overridden,
        // so RecyclerView's default falls back to a full bind of each row, headers included.
        notifyItemRangeChanged(0, getItemCount(), isEdit);
    }

    /**
     * 处理将Mine Channel放入Rec Channel中动作
     *
     * @param position item位置
     */
    private void moveMineToRec(int position, RecyclerView parent) {
        // Converts the position to a mine index, drops the bean there and inserts it at the front
        // of the rec list.
        int index = position - mMineHeaderCount - mEditHeaderCount;
        PluginMapperBean channel = mMineChannelItems.get(index);
        channel.setEditStatus(mIsEditMode ? 1 : 0);
        mMineChannelItems.remove(index);
        mRecChannelItems.add(0, channel);

        // Because of the guard in clickMyChannel, this is true only when the mine list has just
        // gone from 3 to 2 items.
        boolean shouldStateUpdate = mMineChannelItems.size() <= 2;       // 是否刷新所有item

        // The target is the first rec item row after the removal. With 4 mine items, clicking
        // position 3 leaves 3 mine items and a target of 1 + 3 + 1 + 1 = 6, just below the rec
        // header, which is now at 5.
        notifyItemMoved(position, mMineHeaderCount + mMineChannelItems.size() + mRecHeaderCount + mEditHeaderCount);

        if (shouldStateUpdate) {
            for(PluginMapperBean pluginMapperBean:mMineChannelItems){
                pluginMapperBean.setShowIcon(false);
            }
            // When the mine list shrinks to two, each remaining mine bean has showIcon turned off,
            // and rows from the first mine row on are rebound so the change shows.
            notifyItemRangeChanged(mMineHeaderCount + mEditHeaderCount, mMineHeaderCount + mEditHeaderCount + mMineChannelItems.size());
        }
    }


    /**
     * 处理将Rec Channel放入Mine Channel中动作
     *
     * @param position item位置
     */
    private void moveRecToMine(int position, RecyclerView parent) {
        // processItemRemoveAdd has already changed both lists, so the move below is notified after
        // the data change.
        position = processItemRemoveAdd(position);
        if (position == -1) {
            return;
        }
        // True only when the mine list has just grown from 2 to 3, the reverse of the shrink case
        // in moveMineToRec, so showIcon is turned back on for all mine beans.
        boolean shouldStateUpdate = mMineChannelItems.size() == 3;       // 是否刷新所有item
        // The target is the new last mine row. With 4 mine items, clicking position 8 appends the
        // bean as the fifth mine item, giving a target of 1 + 5 + 1 - 1 = 6.
        notifyItemMoved(position, mEditHeaderCount + mMineChannelItems.size() + mMineHeaderCount - 1);
        if (shouldStateUpdate) {
            for(PluginMapperBean pluginMapperBean:mMineChannelItems){
                pluginMapperBean.setShowIcon(true);
            }
            notifyItemRangeChanged(mEditHeaderCount + mMineHeaderCount, mEditHeaderCount + mMineHeaderCount + mMineChannelItems.size());
        }

    }

    /**
     * 进行item remove及add动作
     *
     * @param position
     */
    private int processItemRemoveAdd(int position) {
        // Uses the mine size before the add: with 4 mine items, position 8 gives rec index 8 - 4 -
        // 1 - 1 - 1 = 1. If the index lies past the end of the rec list, the method returns -1 and
        // changes nothing.
        int index = position - mMineChannelItems.size() - mRecHeaderCount - mMineHeaderCount - mEditHeaderCount;
        if (index > mRecChannelItems.size() - 1) {      // 防止越界
            return -1;
        }
        PluginMapperBean channel = mRecChannelItems.get(index);
        channel.setEditStatus(mIsEditMode ? 1 : 0);
        mRecChannelItems.remove(index);
        // The bean is appended to the end of the mine list, with its edit status matching the
        // current mode.
        mMineChannelItems.add(channel);
        return position;
    }


    @Override
    public void onBindViewHolder(ChannelViewHolder holder, int postition) {
        // Mine and rec rows find their bean by taking the headers off the position. An index
        // outside the list is replaced by 0, so a stale position binds the first bean. Header rows
        // get null for both the bean and the list.
        if(getItemViewType(postition) == IChannelType.TYPE_MINE_CHANNEL){
            int mineInnerPosition = postition - mMineHeaderCount -mEditHeaderCount ;
            if (mineInnerPosition < 0 || mineInnerPosition >= mMineChannelItems.size()) {      // 防止越界
                mineInnerPosition = 0 ;
            }
            mTypeMap.get(getItemViewType(postition)).bindViewHolder(holder,postition,mMineChannelItems.get(mineInnerPosition),mMineChannelItems);
        }else if (getItemViewType(postition) == IChannelType.TYPE_REC_CHANNEL){
            int recInnerPosition = postition - mMineChannelItems.size() - mMineHeaderCount -mRecHeaderCount - mEditHeaderCount ;
            if (recInnerPosition < 0 || recInnerPosition >= mRecChannelItems.size()) {      // 防止越界
                recInnerPosition = 0 ;
            }
            mTypeMap.get(getItemViewType(postition)).bindViewHolder(holder,postition,mRecChannelItems.get(recInnerPosition),mRecChannelItems);
        }else{
            mTypeMap.get(getItemViewType(postition)).bindViewHolder(holder,postition,null,null);
        }
    }

    @Override
    public ChannelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return mTypeMap.get(viewType).createViewHolder(mInflater,parent);
    }

    @Override
    public int getItemViewType(int position) {
        // The checks run top-down over the fixed layout. With 4 mine items, 0 is the edit header,
        // 1 the mine header, 2-5 mine items, 6 the rec header and anything from 7 on a rec item.
        if(position == 0){
            return IChannelType.TYPE_EDIT_HEADER ;
        }else if(position == mMineHeaderCount){
            return IChannelType.TYPE_MINE_CHANNEL_HEADER ;
        }else if(position > mMineHeaderCount && position < mEditHeaderCount + mMineHeaderCount + mMineChannelItems.size()){
            return IChannelType.TYPE_MINE_CHANNEL ;
        }else if(position >= mEditHeaderCount + mMineChannelItems.size() + mMineHeaderCount
                && position < mEditHeaderCount + mMineChannelItems.size() + mMineHeaderCount + mRecHeaderCount){
            return IChannelType.TYPE_REC_CHANNEL_HEADER ;
        }
        return IChannelType.TYPE_REC_CHANNEL;
    }

    @Override
    public int getItemCount() {
        // Three fixed header rows plus both lists; with 4 mine and 3 rec items this gives 10.
        return mMineChannelItems.size() + mRecChannelItems.size() + mMineHeaderCount + mRecHeaderCount + mEditHeaderCount;
    }

    /**
     * Returns the live list the adapter moves beans in, so a change made through it needs a
     * matching notify call.
     */
    public ArrayList<PluginMapperBean> getMineList() {
        return mMineChannelItems;
    }

    public ArrayList<PluginMapperBean> getRecList() {
        return mRecChannelItems;
    }

    public void setChannelItemClickListener(ChannelItemClickListener channelItemClickListener) {
        mChannelItemClickListener = channelItemClickListener;
    }

    public boolean isEditMode() {
        return mIsEditMode;
    }

    /**
     * Only swaps the reference and sends no notify, so the caller must refresh the adapter
     * afterwards.
     */
    public void setRecList(ArrayList<PluginMapperBean> recList) {
        mRecChannelItems = recList;
    }

    public void setMineList(ArrayList<PluginMapperBean> mineList) {
        mMineChannelItems = mineList;
    }

    /**
     * 添加移动的镜像（该镜像非item view）
     *
     * @param parent
     * @param recyclerView
     * @param current
     */
    private ImageView addMirrorView(ViewGroup parent, RecyclerView recyclerView, final View current) {
        // Snapshots the view through its drawing cache into an ImageView placed over parent at the
        // view's spot. The left margin is the view's screen x, and the top margin is its screen y
        // minus the parent's screen y.
        current.destroyDrawingCache();
        current.setDrawingCacheEnabled(true);
        ImageView mirrow = new ImageView(recyclerView.getContext());
        Bitmap bitmap = Bitmap.createBitmap(current.getDrawingCache());
        mirrow.setImageBitmap(bitmap);
        current.setDrawingCacheEnabled(false);

        int[] locations = new int[2];
        current.getLocationOnScreen(locations);
        int[] parentLocations = new int[2];
        parent.getLocationOnScreen(parentLocations);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight());
        params.setMargins(locations[0], locations[1] - parentLocations[1], 0, 0);

        parent.addView(mirrow, params);
        return mirrow;
    }

    /**
     * 获取Mirror的平移动画
     *
     * @param x
     * @param y
     * @return
     */
    private TranslateAnimation getTranslateAnimator(float x, float y) {
        // Moves from no offset to the absolute offset x, y over 360 ms and holds the end position.
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.ABSOLUTE, x, Animation.RELATIVE_TO_SELF, 0, Animation.ABSOLUTE, y);
        translateAnimation.setDuration(360);
        translateAnimation.setFillAfter(true);
        return translateAnimation;
    }

    /**
     * 开始动画
     *
     * @param parent
     * @param current
     * @param x
     * @param y
     * @param isChild
     */
    private void startAnimation(RecyclerView parent, final View current, float x, float y, final boolean isChild) {
        final ViewGroup vg = (ViewGroup) parent.getParent();
        final ImageView mirror = addMirrorView(vg, parent, current);

        // For a child, x and y become offsets from the view's left and from its top plus top
        // padding. Otherwise only y is offset, by the top.
        if (isChild) {
            x -= current.getLeft();
            y -= current.getTop() + current.getPaddingTop();
        } else {
            y -= current.getTop();
        }

        TranslateAnimation translateAnimation = getTranslateAnimator(x, y);
        // The real view is hidden while its mirror moves. The end listener removes the mirror and
        // shows the view again if it is still invisible.
        current.setVisibility(View.INVISIBLE);

        mirror.startAnimation(translateAnimation);

        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                vg.removeView(mirror);
                if (current.getVisibility() == View.INVISIBLE) {
                    current.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Gives drag feedback: selecting an item scales it to 1.1 and fades it to half alpha, and
     * finishing reverses both. fillAfter keeps the lifted look between the two calls.
     */
    public static class ChannelViewHolder extends RecyclerView.ViewHolder implements ItemDragVHListener {

        public ChannelViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onItemSelected() {
            this.scaleItem(1, 1.1f, 1, 0.5f);
        }

        @Override
        public void onItemFinished() {
            this.scaleItem(1.1f, 1, 0.5f, 1);
        }

        void scaleItem(float from,float to,float alphaFrom,float alphaTo){
            // Both animations pivot on the center and run together over 360 ms in one set with a
            // shared interpolator.
            ScaleAnimation scaleAnimation = new ScaleAnimation(from, to, from, to, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            AlphaAnimation alphaAnimation = new AlphaAnimation(alphaFrom,alphaTo);
            AnimationSet set = new AnimationSet(true);
            set.addAnimation(scaleAnimation);
            set.addAnimation(alphaAnimation);
            set.setDuration(360);
            set.setFillAfter(true);
            itemView.startAnimation(set);
        }
    }
}
