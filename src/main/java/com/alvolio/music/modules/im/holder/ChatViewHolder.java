/*
 * Binds one chat message to a row of a recycled list, showing any mix of a text-and-face bubble, a
 * sized still image, an animated GIF and a game-share card, chosen from the parsed message parts.
 * setData first hides every optional view, then turns on only what each part and, for data.isMine
 * messages, the send status call for, so nothing from an earlier bound item stays visible. A GIF
 * is read from the local imagePath, then from two storage folders, and otherwise a DownGifEvent is
 * posted on the bus. Each tap and long press becomes a bus event carrying the row's adapter
 * position at the moment of the touch.
 */
package com.alvolio.music.modules.im.holder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bubbleview.BubbleImageView;

import com.easyrecyclerview.adapter.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.common.constants.G;
import com.alvolio.music.common.views.BubbleImageView1;
import com.alvolio.music.common.views.CircleImageView;
import com.alvolio.music.common.views.MyTextView;
import com.alvolio.music.event.BusProvider;
import com.alvolio.music.event.DownGifEvent;
import com.alvolio.music.event.OnChatItemClickEvent;
import com.alvolio.music.event.OnChatItemHeadClickEvent;
import com.alvolio.music.event.OnChatItemLongClickEvent;
import com.alvolio.music.event.OnChatItemSendFailClickEvent;
import com.alvolio.music.event.OnChatShareGameItemClickEvent;
import com.alvolio.music.modules.im.beans.BaseData;
import com.alvolio.music.modules.im.beans.ChatBean;
import com.alvolio.music.modules.im.beans.FaceData;
import com.alvolio.music.modules.im.beans.GameShareData;
import com.alvolio.music.modules.im.beans.PictureData;
import com.alvolio.music.modules.im.beans.SimpleData;
import com.alvolio.music.utils.BitmapMemoCache;
import com.alvolio.music.utils.CommonUtils;
import com.alvolio.music.utils.DisplayUtil;
import com.alvolio.music.utils.FaceManager;
import com.alvolio.music.utils.ImageLoaderUtils;
import com.alvolio.music.utils.MessageUtil;
import com.alvolio.music.utils.StringUtils;
import com.zdj.utils.MyLogUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class ChatViewHolder extends BaseViewHolder<ChatBean> {
    /**
     * Picture bubble bounds in pixels, converted from dp once when the class loads and shared by
     * every holder; setData fits each image side into these ranges.
     */
    public static int max_height = DisplayUtil.dp2px(AppContext._context,150);
    public static int min_height = DisplayUtil.dp2px(AppContext._context,100);
    public static int max_width = DisplayUtil.dp2px(AppContext._context,150);
    public static int min_width = DisplayUtil.dp2px(AppContext._context,40);
    int scrool_status=2;
    Context context;
    public MyTextView tv_chatcontent;
    public BubbleImageView1 iv_chat_item;
    CircleImageView iv_userhead;
    RelativeLayout rl_text,rl_picture;
    private Pattern EMOTION_URL = Pattern.compile("\\[(\\S+?)\\]");
    ContentLoadingProgressBar pb_chat_item;
    SimpleDraweeView sd_send_fail;
    public BubbleImageView iv_chat_item_overlay;
    TextView tv_progress;
    private FaceManager faceManager;
    ContentLoadingProgressBar pb_chat_item_send_status;
    LinearLayout ll_content;
    TextView tv_sendtime;
    TextView tv_chat_dis_name;
    public GifImageView gif_imageview;
    public ImageView gif_def;
    LinearLayout ll_share_game;
    ImageView image_share_game;
    TextView text_game_name;
    TextView text_game_bill;


    public int getScrool_status() {
        return scrool_status;
    }

    public void setScrool_status(int scrool_status) {
        this.scrool_status = scrool_status;
    }

    /**
     * Looks up every child view once so each bind reuses them; the passed context is kept for
     * loading the game-share image, while the other loads use getContext().
     */
    public ChatViewHolder(ViewGroup parent, @LayoutRes int res, Context context) {
        super(parent, res);
        faceManager = FaceManager.getInstance();
        tv_chatcontent=$(R.id.tv_chatcontent);
        iv_userhead = $(R.id.iv_userhead);
        rl_text= $(R.id.rl_text);
        rl_picture= $(R.id.rl_picture);
        iv_chat_item=$(R.id.iv_chat_item);
        pb_chat_item=$(R.id.pb_chat_item);
        sd_send_fail=$(R.id.sd_send_fail);
        iv_chat_item_overlay=$(R.id.iv_chat_item_overlay);
        tv_progress=$(R.id.tv_progress);
        pb_chat_item_send_status=$(R.id.pb_chat_item_send_status);
        ll_content=$(R.id.ll_content);
        tv_sendtime=$(R.id.tv_sendtime);
        tv_chat_dis_name=$(R.id.tv_chat_dis_name);
        gif_imageview=$(R.id.gif_imageview);
        gif_def=$(R.id.gif_def);
        ll_share_game=$(R.id.ll_share_game);
        image_share_game=$(R.id.image_share_game);
        text_game_name=$(R.id.text_game_name);
        text_game_bill=$(R.id.text_game_bill);
        this.context = context;
    }

    @Override
    public void setData(ChatBean data, ChatBean dataPre) {
        super.setData(data,dataPre);

        List<BaseData> data_list;
        // A message with null content becomes a single SimpleData so the loop below still runs;
        // otherwise MessageUtil splits the content into typed parts.
        if(data.content==null){
            data_list = new ArrayList<BaseData>();
            data_list.add(new SimpleData());
        }else{
            data_list = MessageUtil.parseMessage(data.content).datas;
        }
        // Text and face parts are all appended into msg, so a message that mixes them renders as
        // one string in tv_chatcontent.
        StringBuilder msg = new StringBuilder();
        String show_time = CommonUtils.parseDateTimeToAlvolio(data.createTime);
        tv_sendtime.setText(show_time);
        ImageLoaderUtils.displayFriendHeaderByGlide(getContext(),data.headerUrl, data.sex, iv_userhead);
        if(dataPre!=null) {
            // The header shows for an item with no dataPre, or when createTime is more than
            // 1000*60*3 = 180000 past the previous one; a gap of exactly 180000 or less hides it,
            // so close messages share one header.
            if (data.createTime - dataPre.createTime > 1000*60*3) {
                tv_sendtime.setVisibility(View.VISIBLE);
            } else {
                tv_sendtime.setVisibility(View.GONE);
            }
        }else{
            tv_sendtime.setVisibility(View.VISIBLE);
        }
        if(data.isMine){
            // The sender-side background is set before the reset below; a game-share part can
            // later swap it for the share background.
            rl_text.setBackgroundResource(R.drawable.r);
        }else{
            rl_text.setBackgroundResource(R.drawable.l);
        }

        // Rows are recycled, so every optional view is hidden here and then turned back on only by
        // the parts and status of this message.
        rl_text.setVisibility(View.GONE);
        tv_chatcontent.setVisibility(View.GONE);
        rl_picture.setVisibility(View.GONE);
        ll_share_game.setVisibility(View.GONE);
        // The discussion display name appears only on other people's messages when is_dis is set.
        if(data.is_dis&&!data.isMine) {
            tv_chat_dis_name.setVisibility(View.VISIBLE);
            tv_chat_dis_name.setText(data.disMarkName);
        }else{
            tv_chat_dis_name.setVisibility(View.GONE);
        }
        tv_progress.setVisibility(View.GONE);
        pb_chat_item.setVisibility(View.GONE);
        iv_chat_item_overlay.setVisibility(View.GONE);
        gif_imageview.setVisibility(View.GONE);
        pb_chat_item_send_status.setVisibility(View.GONE);
        sd_send_fail.setVisibility(View.GONE);
        gif_def.setVisibility(View.GONE);
        for(BaseData base : data_list){
            switch (base.type){
                case 0:
                    rl_text.setVisibility(View.VISIBLE);
                    tv_chatcontent.setVisibility(View.VISIBLE);
                    // An empty text part adds nothing to msg but still makes the text bubble
                    // visible.
                    msg.append(StringUtils.isEmpty(((SimpleData) base).content) ? "" : ((SimpleData) base).content);
                    break;
                case 1:
                    rl_picture.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams params= (RelativeLayout.LayoutParams) iv_chat_item.getLayoutParams();
                    RelativeLayout.LayoutParams params_pb=(RelativeLayout.LayoutParams) iv_chat_item_overlay.getLayoutParams();
                    RelativeLayout.LayoutParams params_gif= (RelativeLayout.LayoutParams) gif_imageview.getLayoutParams();
                    RelativeLayout.LayoutParams params_def=(RelativeLayout.LayoutParams) gif_def.getLayoutParams();
                    // Width-to-height ratio that drives the sizing. A zero image_height gives
                    // Infinity, which takes the landscape branch and ends at max_width. Zero for
                    // both sides gives NaN, which fails i>=1 and falls to min_width and
                    // min_height.
                    float i= data.image_width/(float)data.image_height;
                    int heigh;
                    int width;
                    // Landscape or square: height is fitted first and width follows the ratio.
                    // With bounds of 300/200 px for height and 300/80 px for width, an 800x400
                    // image gives i=2, heigh=300, width=600, which is then capped to 300.
                    if(i>=1){
                        if(max_height>data.image_height&&min_height<data.image_height){
                            heigh=data.image_height;
                        }else if(max_height<=data.image_height){
                            heigh=max_height;
                        }else{
                            heigh=min_height;

                        }
                        width = (int) (heigh*i);
                        // A width strictly inside the range is kept unchanged; a width below
                        // min_width is raised to it.
                        if(max_width>width&&min_width<width){

                        }else if(min_width>width){
                            width=min_width;
                        }else{
                            width=max_width;
                        }
                    }else{
                        // Portrait: width is fitted first and height follows the ratio. With the
                        // same bounds, a 200x600 image keeps width 200, then
                        // heigh=(int)(200/0.333)=600 is capped to 300.
                        if(max_width>data.image_width&&min_width<data.image_width){
                            width=data.image_width;
                        }else if(max_width<=data.image_width){
                            width=max_width;
                        }else{
                            width=min_width;

                        }
                        heigh = (int) (width/i);
                        if(max_height>heigh&&min_height<heigh){

                        }else if(max_height<=heigh){
                            heigh=max_height;
                        }else{
                            heigh=min_height;
                        }
                    }
                    // The item is treated as a GIF when either the remote filepath or a non-empty
                    // local imagePath ends in ".gif" or ".GIF".
                    if(((PictureData) base).filepath.endsWith(".gif")||((PictureData) base).filepath.endsWith(".GIF")||
                            (!StringUtils.isEmpty(data.imagePath)&&(data.imagePath.endsWith(".gif")||data.imagePath.endsWith(".GIF")))
                    //满足图片为gif格式的条件
                   ){
                        iv_chat_item.setVisibility(View.GONE);
                        iv_chat_item_overlay.setVisibility(View.GONE);
                        // gif_def acts as a placeholder at the computed height. gif_imageview is
                        // sized but left INVISIBLE, so it keeps its space until showGif makes it
                        // visible.
                        gif_def.setVisibility(View.VISIBLE);
                        params_gif.width = width;
                        params_gif.height = heigh;
                        gif_imageview.setLayoutParams(params_gif);
                        params_def.height=heigh;
                        gif_def.setLayoutParams(params_def);
                        gif_imageview.setVisibility(View.INVISIBLE);
                        try {
                            // The local imagePath file is preferred; if it is missing or imagePath
                            // is empty, getLocalGif works from the remote filepath. An IOException
                            // while decoding is only printed, so the placeholder stays.
                            if(!StringUtils.isEmpty(data.imagePath)){
                                File file_exist = new File(data.imagePath);
                                if (file_exist.exists()) {
                                    showGif(data,file_exist);
                                }else {
                                    if(!StringUtils.isEmpty(((PictureData) base).filepath)) {
                                        getLocalGif(data, (PictureData) base);
                                    }
                                }
                            }else{
                                if(!StringUtils.isEmpty(((PictureData) base).filepath)) {
                                    getLocalGif(data, (PictureData) base);
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }else{
                        gif_imageview.setVisibility(View.GONE);
                        gif_def.setVisibility(View.GONE);
                        iv_chat_item.setVisibility(View.VISIBLE);
                        iv_chat_item_overlay.setVisibility(View.VISIBLE);
                        // The image and its overlay get identical sizes so the overlay covers the
                        // picture exactly.
                        params.height=heigh;
                        params_pb.height=heigh;
                        params.width=width;
                        params_pb.width=width;
                        iv_chat_item.setLayoutParams(params);
                        iv_chat_item_overlay.setLayoutParams(params_pb);
                        // Without a local file, the remote image is requested at the computed
                        // size; for example, filepath ".../a" at 300x300 loads
                        // ".../a_300x300.jpg".
                        if(StringUtils.isEmpty(data.imagePath)) {
                            ImageLoaderUtils.display(getContext(), iv_chat_item, ((PictureData) base).filepath + "_" + width + "x" + heigh + ".jpg");
                        }else{
                            ImageLoaderUtils.display(getContext(), iv_chat_item, data.imagePath);
                        }
                    }

                    break;
                case 2:
                    rl_text.setVisibility(View.VISIBLE);
                    tv_chatcontent.setVisibility(View.VISIBLE);
                    // A face becomes a token in the text; for example, sysfaceindex 5 appends
                    // "[face_5]" for setSpanText to render.
                    msg. append("[face_"+((FaceData) base).sysfaceindex+"]");
                    break;
                case 3:
                    // For the user's own messages the share card replaces the sender background
                    // chosen earlier.
                    if(data.isMine){
                        rl_text.setBackgroundResource(R.drawable.r_share);
                    }
                    rl_text.setVisibility(View.VISIBLE);
                    ll_share_game.setVisibility(View.VISIBLE);
                    text_game_name.setText(((GameShareData) base).name);
                    text_game_bill.setText(((GameShareData) base).content);
                    // Two specific game names use bundled artwork; any other game loads image_url,
                    // with image_konwage_link as the placeholder.
                    if("看图填字".equals(((GameShareData) base).name)){
                        image_share_game.setImageResource(R.mipmap.image_guess_word_share);
                    }else if("弹弹琴块".equals(((GameShareData) base).name)){
                        image_share_game.setImageResource(R.mipmap.image_panio_share_to_friend);
                    }else{
                        ImageLoaderUtils.displayPlaceholderImageByGlide(context, ((GameShareData) base).image_url,image_share_game,R.mipmap.image_konwage_link);
                    }
                    break;
                default:
                    break;

            }
        }
        // Send status only affects the user's own messages. Any status other than 0, 1 or 2 leaves
        // the hidden state from the reset.
        if(data.isMine) {
            MyLogUtil.d(TAG, "message_send_status: \n"+data.id + ": " + data.progress + ":" + data.message_send_status);
            switch (data.message_send_status) {
                // Status 0: a local GIF is forced visible without the overlay, while other items
                // show the overlay; the send spinner and the progress percentage are shown, e.g.
                // progress 42 reads "42%".
                case 0:
                    if(!StringUtils.isEmpty(data.imagePath)&&(data.imagePath.endsWith(".gif")||data.imagePath.endsWith(".GIF"))){
                        gif_imageview.setVisibility(View.VISIBLE);
                        iv_chat_item_overlay.setVisibility(View.GONE);
                    }else{
                        gif_imageview.setVisibility(View.GONE);
                        iv_chat_item_overlay.setVisibility(View.VISIBLE);
                    }
                    pb_chat_item_send_status.setVisibility(View.VISIBLE);
                    tv_progress.setVisibility(View.VISIBLE);
                    tv_progress.setText(data.progress+"%");
                    break;
                case 1:
                    // Status 1: every progress, overlay and failure indicator is hidden.
                    tv_progress.setVisibility(View.GONE);
                    pb_chat_item.setVisibility(View.GONE);
                    iv_chat_item_overlay.setVisibility(View.GONE);
                    pb_chat_item_send_status.setVisibility(View.GONE);
                    sd_send_fail.setVisibility(View.GONE);
                    break;
                case 2:
                    // Status 2: progress views are hidden and the failure icon is shown; tapping
                    // it posts OnChatItemSendFailClickEvent.
                    tv_progress.setVisibility(View.GONE);
                    pb_chat_item.setVisibility(View.GONE);
                    iv_chat_item_overlay.setVisibility(View.GONE);
                    sd_send_fail.setVisibility(View.VISIBLE);
                    pb_chat_item_send_status.setVisibility(View.GONE);
                    break;
            }
        }

        //显示表情内容
        tv_chatcontent.setSpanText(msg.toString(), data);
        // Listeners are set again on every bind, and getAdapterPosition() is read when the touch
        // happens, so events report the row's current position.
        ll_content.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                BusProvider.getBusInstance().post(new OnChatItemLongClickEvent(itemView.findViewById(R.id.ll_content),tv_chatcontent,getAdapterPosition()));
                // Returning false leaves this long press unconsumed, unlike the image and GIF
                // handlers, which return true.
                return false;
            }
        });
        iv_chat_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are forwarded only while the still image is actually on screen.
                if(iv_chat_item.isShown()) {
                    BusProvider.getBusInstance().post(new OnChatItemClickEvent(getAdapterPosition()));
                }
            }
        });
        gif_imageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BusProvider.getBusInstance().post(new OnChatItemClickEvent(getAdapterPosition()));
            }
        });
        ll_share_game.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BusProvider.getBusInstance().post(new OnChatShareGameItemClickEvent(getAdapterPosition()));
            }
        });
        ll_share_game.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                BusProvider.getBusInstance().post(new OnChatItemLongClickEvent(itemView.findViewById(R.id.ll_content),ll_share_game,getAdapterPosition()));
                return false;
            }
        });
        iv_userhead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BusProvider.getBusInstance().post(new OnChatItemHeadClickEvent(getAdapterPosition()));
            }
        });
        iv_chat_item.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                BusProvider.getBusInstance().post(new OnChatItemLongClickEvent(itemView.findViewById(R.id.ll_content),iv_chat_item,getAdapterPosition()));
                return true;
            }
        });
        gif_imageview.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                BusProvider.getBusInstance().post(new OnChatItemLongClickEvent(itemView.findViewById(R.id.ll_content),gif_imageview,getAdapterPosition()));
                return true;
            }
        });
        sd_send_fail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BusProvider.getBusInstance().post(new OnChatItemSendFailClickEvent(getAdapterPosition()));
            }
        });
    }



    /**
     * The local file name is taken from the remote URL and looked up first under G.STORAGEPATH,
     * then under G.APP_Gif. If neither exists, a download request is posted with the current
     * adapter position.
     */
    private void getLocalGif(ChatBean data,PictureData base) throws IOException {
        String fileurl = base.filepath;
        String fileName = CommonUtils.getHttpFileName(fileurl);
        File file = new File(G.STORAGEPATH+fileName);
        File file_pack = new File(G.APP_Gif+fileName);
        if (file.exists()) {
            showGif(data,file);
        }else {
            if (file_pack.exists()){
                showGif(data,file_pack);
            }else {
                downGif(base.filepath, data,getAdapterPosition());
            }
        }
    }
    /**
     * The decoded GifDrawable is cached in BitmapMemoCache by file name, so each name is decoded
     * only once; files with the same name in different folders share one drawable. The animation
     * is applied as the view background rather than its image.
     */
    @SuppressLint("NewApi")
    private void showGif(ChatBean data,File file_exist) throws IOException {
       gif_imageview.setVisibility(View.VISIBLE);
        gif_def.setVisibility(View.GONE);
        String filename = file_exist.getName();
        if(!BitmapMemoCache.getInstance().giflist.containsKey(filename)){
            GifDrawable gifDrawable = new GifDrawable(file_exist);
            BitmapMemoCache.getInstance().setGifDrawable(filename, gifDrawable);
        }
        gif_imageview.setBackground(BitmapMemoCache.getInstance().getGifDrawable(filename));
    }

    /**
     * Only posts a DownGifEvent with the path, message and row position; nothing here waits for
     * the download.
     */
    private void downGif(String path, ChatBean chatBean, int adapterPosition) {
        BusProvider.getBusInstance().post(new DownGifEvent(path, chatBean,adapterPosition));
    }

    /**
     * These getters return the progress, overlay, image and failure views so outside code can
     * change them on this row directly.
     */
    public TextView getTv_progress() {
        return tv_progress;
    }

    public BubbleImageView getIv_chat_item_overlay() {
        return iv_chat_item_overlay;
    }

    public BubbleImageView1 getIv_chat_item() {
        return iv_chat_item;
    }

    public ContentLoadingProgressBar getPb_chat_item_send_status() {
        return pb_chat_item_send_status;
    }
    public SimpleDraweeView getSd_send_fail() {
        return sd_send_fail;
    }
}
