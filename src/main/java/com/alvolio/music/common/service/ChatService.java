/*
 * A bound Android service that runs chat sending for one conversation at a time: clients reach it
 * through a Messenger wrapping mHandler, which records the peer, saves outgoing text and image
 * messages to the IM database and hands them to the send presenter. Images wait in uploadImage and
 * go up one at a time; non-GIFs are compressed first, and the handler then schedules the upload on
 * COMPRESS_IMAGE_DONE. Presenter callbacks find the pending ChatBean by its tag in messages, store
 * its send status and the conversation-list row, broadcast the result and pull the next image. GIF
 * downloads requested on the event bus run one after another through downGifList, with downMap
 * blocking repeated URLs.
 */
package com.alvolio.music.common.service;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import cn.edu.zafu.coreprogress.listener.ProgressListener;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.table.TableUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.squareup.otto.Subscribe;
import com.alvolio.music.AppContext;
import com.alvolio.music.base.BaseService;
import com.alvolio.music.common.constants.G;
import com.alvolio.music.common.db.DBUtil;
import com.alvolio.music.event.BusProvider;
import com.alvolio.music.event.DownGifEvent;
import com.alvolio.music.event.MessageCallbackEvent;
import com.alvolio.music.event.UpdateGifList;
import com.alvolio.music.modules.im.beans.ChatBean;
import com.alvolio.music.modules.im.beans.DiscussionBean;
import com.alvolio.music.modules.im.beans.FriendsBean;
import com.alvolio.music.modules.im.beans.MessageListBean;
import com.alvolio.music.modules.im.beans.MsgData;
import com.alvolio.music.modules.im.beans.PictureData;
import com.alvolio.music.modules.im.presenter.ISendMessagePresenter;
import com.alvolio.music.modules.im.presenter.SendMessagePresenterImpl;
import com.alvolio.music.modules.im.view.ISendMessageView;
import com.alvolio.music.modules.im.vo.request.SendGMessageRequest;
import com.alvolio.music.modules.im.vo.request.SendMessageRequest;
import com.alvolio.music.modules.im.vo.response.SendMessageResponse;
import com.alvolio.music.modules.personal.vo.response.UploadPhotoResponse;
import com.alvolio.music.utils.CommonUtils;
import com.alvolio.music.utils.ImageFactory;
import com.alvolio.music.utils.MessageUtil;
import com.zdj.utils.MyLogUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;

public class ChatService extends BaseService implements ISendMessageView {
    private Messenger mMessenger;
    /**
     * Pending outgoing messages keyed by ChatBean id, which is also the tag given to the
     * presenter, so every send callback can find its bean; callbacks remove the entry once
     * handled.
     */
    private Map<String, ChatBean> messages;//key是tag
    /**
     * FIFO of one-entry maps (URL to bean); the head entry is the download currently running, and
     * it is removed only when that download succeeds or fails.
     */
    private List<Map<String, ChatBean>> downGifList;
    /**
     * Holds every URL that is queued or downloading, so the same GIF URL is not queued twice until
     * its download ends.
     */
    private Map<String, ChatBean> downMap;
    private DbUtils imDB;
    /**
     * Image messages waiting for upload, polled one at a time by sendJpgOrGif.
     */
    private Queue<ChatBean> uploadImage = new ArrayDeque<ChatBean>();
    private Queue<Map<String, ChatBean>> sendMessages = new ArrayDeque<Map<String, ChatBean>>();
    /**
     * True from the first queued image until sendJpgOrGif or uploadImage finds nothing left to
     * send; while it is set, new images only join the queue.
     */
    private volatile boolean isUploading = false;
    private ISendMessagePresenter iSendMessagePresenter;
    /**
     * mHandler is passed to the compressor in compressImage, and on this code the handler
     * schedules the upload of the compressed file.
     */
    public static final int COMPRESS_IMAGE_DONE = 0X7D4;
    /**
     * The three broadcast intents are created on first use and reused, with their extra
     * overwritten on each send.
     */
    private Intent progressIntent;
    private Intent chatIntent;
    private Intent notFriendIntent;
    /**
     * Peer of the open conversation, set by message code 262144; loadChatList filters rows by fId.
     */
    private int fId;
    private String fname;
    /**
     * Image being uploaded now; its progress is broadcast and also copied into reloaded lists by
     * desc.
     */
    private ChatBean currentUploadChatBean;

    @Override
    public void onCreate() {
        super.onCreate();
        BusProvider.getBusInstance().register(this);
        messages = new HashMap<String, ChatBean>();
        downGifList = new ArrayList<Map<String, ChatBean>>();
        downMap = new HashMap<String, ChatBean>();
        utils = new HttpUtils();
        imDB = DBUtil.initIM_DB(this);
        iSendMessagePresenter = new SendMessagePresenterImpl(this);
        try {
            // Rows of the user's own messages left at status 0 move to status 2, the value the
            // failure paths below write, and their progress is reset, since no upload from an
            // earlier instance is still tracked.
            imDB.execNonQuery("update " + TableUtils.getTableName(ChatBean.class) + " set progress = 0, message_send_status = 2 where message_send_status = 0" +
                    " and isMine = 1");
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets a new Messenger over the same mHandler, so all clients share the
        // handler's state, the peer fields and the reply target.
        Messenger messenger = new Messenger(mHandler);
        return messenger.getBinder();
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Stores replyTo as mMessenger; all list queries reply through it, so this message
                // must come before codes 327681 and 393217.
                case 262144:
                    Bundle bundle = (Bundle) msg.obj;
                    mMessenger = msg.replyTo;
                    ChatBean chatBean = bundle.getParcelable("chatBean");
                    // Without a bean in the bundle, the peer comes from the "fid" and "fname"
                    // extras instead.
                    if (chatBean == null) {
                        fId = bundle.getInt("fid");
                        fname = bundle.getString("fname");
                    } else {
                        fId = chatBean.fromId;
                        fname = chatBean.friend_name;
                    }
                    break;
                case 327681:
                    loadChatList();
                    break;
                // Text message: the bean goes into messages before the request so the callback can
                // find it by id, and both the chat row and the conversation row are saved first.
                case 131072:
                    ChatBean chatBeanSingle = (ChatBean) msg.obj;
                    try {
                        messages.put(chatBeanSingle.id, chatBeanSingle);
                        imDB.saveOrUpdate(chatBeanSingle);
                        if (chatBeanSingle.is_dis) {
                            imDB.saveOrUpdate(mapper2Message(chatBeanSingle, true));
                            // Group sends carry a tag generated from uid, content type and
                            // content, plus the bean id as the callback tag.
                            String guid = SendGMessageRequest.generateUniquMessageTag(chatBeanSingle.uid, chatBeanSingle.content_type, chatBeanSingle.content);
                            SendGMessageRequest sendGMessageRequest = new SendGMessageRequest(chatBeanSingle.disId, guid, chatBeanSingle.content, chatBeanSingle.id);
                            iSendMessagePresenter.sendGMessage(sendGMessageRequest);
                        } else {
                            imDB.saveOrUpdate(mapper2Message(chatBeanSingle, false));
                            iSendMessagePresenter.sendMessage(new SendMessageRequest(AppContext.getUserId(), chatBeanSingle.fromId, chatBeanSingle.content, chatBeanSingle.id));
                        }
                        sendEvent(new MessageCallbackEvent(chatBeanSingle));
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                    break;
                // Image message: it is queued and saved; if an upload is already running the
                // callbacks drain the queue, otherwise this starts it. The return leaves
                // handleMessage early.
                case 196608:
                    ChatBean imageBean = (ChatBean) msg.obj;
                    uploadImage.add(imageBean);
                    messages.put(imageBean.id, imageBean);
                    try {
                        imDB.saveOrUpdate(imageBean);
                        if (isUploading) return;
                        isUploading = true;
                        sendJpgOrGif();
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                    break;
                case COMPRESS_IMAGE_DONE:
                    // Waits one second before uploading the compressed file.
                    mHandler.postDelayed(runnable_upload_image, 1000);
                    break;
                case 393217:
                    ChatBean moreBean = (ChatBean) msg.obj;
                    loadMoreChatList(moreBean);
                    break;
            }
        }
    };

    ChatBean downBean;
    boolean downing = false;

    @Subscribe
    public void subscribeDownGifEvent(DownGifEvent event) {
        String path = event.path;
        // The Chinese comment below says this guards against adding the same file to the download
        // queue twice.
        ChatBean c = event.chatBean;
        //防止重复下载一个文件加入到下载管理器中
        if (!downMap.containsKey(path)) {
            Map<String, ChatBean> map = new HashMap<String, ChatBean>();
            map.put(path, c);
            downGifList.add(map);
            downMap.put(path, c);
            downGif();
        }
    }


    /**
     * Starts the head download only when none is running; the loop copies the single entry into
     * the shared fields path and downBean, which the callbacks read.
     */
    private void downGif() {
        if (downGifList.size() > 0 && !downing) {
            Map<String, ChatBean> map = downGifList.get(0);
            for (Map.Entry<String, ChatBean> entry : map.entrySet()) {
                path = entry.getKey();
                downBean = entry.getValue();
            }
            downing = true;
            final String fileTargetPath = G.STORAGEPATH + CommonUtils.getHttpFileName(path);
            File file = new File(fileTargetPath);
            // Any existing file at the target name, taken from the URL's file name under
            // G.STORAGEPATH, is deleted so the download writes it fresh.
            if (file.exists()) {
                file.delete();
            }
            utils.download(path,
                    fileTargetPath,
                    new RequestCallBack<File>() {
                        @Override
                        public void onSuccess(ResponseInfo<File> responseInfo) {
                            // Success: the head entry leaves both structures, the bean's imagePath
                            // points to the local file and is saved, listeners get UpdateGifList,
                            // and the next download starts.
                            downGifList.remove(0);
                            downMap.remove(path);
                            downing = false;
                            try {
                                downBean.imagePath = fileTargetPath;
                                imDB.saveOrUpdate(downBean);
                                //通知聊天界面刷新
                                sendEvent(new UpdateGifList(downBean));
                            } catch (Exception e) {
                            }
                            downGif();
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            // Failure: the partial file is deleted and the bean is left unchanged,
                            // so a later DownGifEvent for the same URL can queue it again.
                            downGifList.remove(0);
                            downMap.remove(path);
                            downing = false;
                            File file = new File(fileTargetPath);
                            if (file.exists()) {
                                file.delete();
                            }
                            downGif();
                        }
                    });
        }
    }

    /**
     * Created in onCreate and used for GIF downloads; path holds the URL of the current download.
     */
    HttpUtils utils;
    String path;

    /**
     * 取出下一张待发送的图片：gif 直接上传，其他图片先压缩再上传
     */
    private void sendJpgOrGif() {
        // Both branches end in uploadImage, which sends the file at image_thumbnail; for non-GIFs
        // compressImage writes that file first. The ".gif" test ignores case, so "A.GIF" counts.
        if (isUploading) {
            currentUploadChatBean = uploadImage.poll();
            MyLogUtil.d("ChatService", String.valueOf(currentUploadChatBean == null));
            if (currentUploadChatBean != null) {
                if (currentUploadChatBean.imagePath.toLowerCase().endsWith(".gif")) {
                    uploadImage();
                    MyLogUtil.d("ChatService", "发送gif");
                } else {
                    compressImage();
                    MyLogUtil.d("ChatService", "发送jpg");
                }
            } else {
                // Queue empty: clearing the flag lets the next image message restart the chain.
                isUploading = false;
            }
        } else {
            MyLogUtil.d("ChatService", "图片已经发送完成");
        }
    }

    private Runnable runnable_upload_image = new Runnable() {
        @Override
        public void run() {
            uploadImage();
        }
    };

    private void uploadImage() {
        if (currentUploadChatBean != null) {
            // The bean id is the upload tag, so sendImageMessageCallback finds the bean in
            // messages. Progress is the byte fraction times 100: 51200 of 204800 bytes gives 0.25,
            // stored as 25 and broadcast on every callback.
            iSendMessagePresenter.sendImageMessage(new File(currentUploadChatBean.image_thumbnail), currentUploadChatBean.id, new ProgressListener() {
                @Override
                public void onProgress(long currentBytes, long contentLength, boolean done, Object tag) {
                    MyLogUtil.e(TAG, "onUIProgress: \n" + ((float) currentBytes / contentLength));
                    currentUploadChatBean.progress = (int) (((float) currentBytes / contentLength) * 100);
                    dealProgressCallback(currentUploadChatBean);
                }

                @Override
                public void failed() {

                }
            });
        } else {
            // Nothing to upload, so the chain stops and the next image message restarts it.
            isUploading = false;
        }
    }

    private void compressImage() {
        try {
            // Decodes the original at imagePath and writes the compressed image to
            // image_thumbnail; on IOException the message goes through the failure callback, which
            // also moves on to the next image.
            ImageFactory.compressAndGenImage(BitmapFactory.decodeFile(currentUploadChatBean.imagePath), currentUploadChatBean.image_thumbnail, 300, mHandler);
        } catch (IOException e) {
            e.printStackTrace();
            sendImageMessageCallbackFailed(currentUploadChatBean.id);
        }
    }

    /**
     * Takes the 20 newest rows for this user and fId (ordered by createTime descending), re-sorts
     * them oldest first with desc and replies with code 327680.
     */
    private void loadChatList() {
        try {
            Message msg = new Message();
            Selector selector = Selector.from(ChatBean.class);
            selector.orderBy("createTime", true).limit(20).offset(0).where("uid", "=", AppContext.getUserId()).and("fromId", "=", fId);
            msg.what = 327680;
            List<ChatBean> list = imDB.findAll(selector);
            list = desc(list);
            msg.obj = list;
            try {
                mMessenger.send(msg);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } catch (DbException e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns every row for the bean's peer at or after its createTime, with no limit, re-sorted
     * oldest first, under reply code 327682.
     */
    private void loadChatList(ChatBean chatBean) {
        try {
            Message msg = new Message();
            Selector selector = Selector.from(ChatBean.class);
            selector.orderBy("createTime", true)
                    .where("uid", "=", AppContext.getUserId())
                    .and("fromId", "=", chatBean.fromId)
                    .and("createTime", ">=", chatBean.createTime + "");
            msg.what = 327682;
            List<ChatBean> list = imDB.findAll(selector);
            list = desc(list);
            msg.obj = list;
            try {
                mMessenger.send(msg);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Pages back in history: the 20 newest rows older than the bean's createTime, or the newest 20
     * when createTime is 0, sent oldest first with code 393216.
     */
    private void loadMoreChatList(ChatBean chatBean) {
        try {
            Selector selector = Selector.from(ChatBean.class);
            selector.orderBy("createTime", true).limit(20).offset(0);
            selector.where("uid", "=", AppContext.getUserId()).and("fromId", "=", chatBean.fromId);
            if (chatBean.createTime != 0)
                selector.and("createTime", "<", chatBean.createTime + "");
            List<ChatBean> list = imDB.findAll(selector);
            //再按升序排列
            list = desc(list);
            Message msg = new Message();
            msg.what = 393216;
            msg.obj = list;
            try {
                mMessenger.send(msg);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the conversation-list row. Its id is userId_disId_1 for a group or userId_fromId_0
     * for a single chat, so user 7 chatting with 42 gives "7_42_0". A DbException returns the row
     * only partly filled.
     */
    private MessageListBean mapper2Message(ChatBean chatBean, boolean isDis) {
        MessageListBean c = new MessageListBean();
        c.id = AppContext.getUserId() + "_" + (isDis ? (chatBean.disId + "_1") : (chatBean.fromId + "_0"));
        c.fid = chatBean.fromId;
        try {
            FriendsBean friendsBean = imDB.findById(FriendsBean.class, c.id);
            if (friendsBean != null) {
                c.gender = friendsBean.getGender();
            }
            if (chatBean.is_dis) {
                c.type = 1;
                c.dis_id = chatBean.disId;
                c.imagePath = imDB.findById(DiscussionBean.class, AppContext.getUserId() + "_" + chatBean.disId).headerUrl;
            } else {
                c.type = 0;
                // Single chat: avatar and gender come from the friend record keyed uid_fromId, or
                // else from an existing list row for the same conversation.
                FriendsBean friendsBeen = imDB.findById(FriendsBean.class, chatBean.uid + "_" + chatBean.fromId);
                if (friendsBeen != null) {
                    c.imagePath = friendsBeen.getUrl();
                    c.gender = friendsBeen.getGender();
                } else {
                    MessageListBean temp = imDB.findById(MessageListBean.class, chatBean.uid + "_" + chatBean.fromId + "_0");
                    if (temp != null) {
                        c.imagePath = temp.imagePath;
                        c.gender = temp.getGender();
                    }
                }
            }
            c.content = chatBean.content;
            c.isRed = 0;
            c.uid = AppContext.getUserId();
            c.time = chatBean.createTime;
            c.name = chatBean.friend_name;
            DiscussionBean discussionBean = null;
            if (isDis) {
                discussionBean = imDB.findById(DiscussionBean.class, AppContext.getUserId() + "_" + chatBean.disId);
            }
            // Group rows show the discussion's name; single rows show the bean's mark_name.
            c.mark_name = isDis ? discussionBean.dis_name : chatBean.mark_name;
        } catch (DbException e) {
            e.printStackTrace();
        }
        return c;

    }

    /**
     * Sorts the list in place by createTime ascending despite the name. The comparator also copies
     * the live upload progress into the row matching currentUploadChatBean; a one-element list is
     * never compared, so it gets no copy.
     */
    private List<ChatBean> desc(List<ChatBean> chatBeens) {
        Collections.sort(chatBeens, new Comparator<ChatBean>() {
            @Override
            public int compare(ChatBean lhs, ChatBean rhs) {
                if (currentUploadChatBean != null) {
                    if (lhs.id != null && lhs.id.equals(currentUploadChatBean.id)) {
                        lhs.progress = currentUploadChatBean.progress;
                    }
                }
                return Long.compare(lhs.createTime, rhs.createTime);
            }
        });
        return chatBeens;
    }


    /**
     * Code 0: the server time in seconds becomes milliseconds (1500 becomes 1500000), msgId is
     * stored and status 1 is broadcast. Code 500: status 2, plus a not-friend broadcast when the
     * text says the peer is not a friend or group member. Other codes leave the status unchanged
     * but still save.
     */
    @Override
    public void sendMessageCallback(SendMessageResponse sendMessageResponse, Object tag) {
        ChatBean chatBean = messages.get(tag);
        if (sendMessageResponse.code == 0) {
            chatBean.createTime = sendMessageResponse.data.time * 1000L;
            chatBean.msgId = sendMessageResponse.data.msgid;
            chatBean.message_send_status = 1;
            dealSendMessageCallback(chatBean);
        } else if (sendMessageResponse.code == 500) {
            chatBean.message_send_status = 2;
            if ((sendMessageResponse.msg.contains("不是") && sendMessageResponse.msg.contains("好友"))
                    || sendMessageResponse.msg.contains("非群组成员")) {
                dealIsNotFriendCallback(chatBean);
            }
        }
        try {
            imDB.saveOrUpdate(chatBean);
            String id;
            if (chatBean.is_dis) {
                id = chatBean.uid + "_" + chatBean.disId + "_1";
            } else {
                id = chatBean.uid + "_" + chatBean.fromId + "_0";
            }
            // The conversation row is created if missing and gets the message time, so the list
            // orders by the latest message.
            MessageListBean msg = imDB.findById(MessageListBean.class, id);
            if (msg == null) {
                msg = mapper2Message(chatBean, chatBean.is_dis);
            }
            msg.time = chatBean.createTime;
            imDB.saveOrUpdate(msg);
            // This check runs before removal, while messages still holds the bean; only the
            // current image's callback advances the upload queue.
            if (messages.get(tag) == currentUploadChatBean) {
                sendJpgOrGif();
            }
            //处理完就删除
            messages.remove(tag);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void sendMessageErrorCallback(Object tag) {
        // Looks up by the tag's string form; the bean is marked failed and saved.
        ChatBean chatBean = messages.get(String.valueOf(tag));
        chatBean.message_send_status = 2;
        try {
            imDB.saveOrUpdate(chatBean);
            //处理完就删除
            messages.remove(tag);
        } catch (DbException e) {
            e.printStackTrace();
        } finally {
            // Runs even if saving fails, so the chat screen always hears the result and the image
            // queue never stalls on this message.
            dealSendMessageCallback(chatBean);
            if (chatBean == currentUploadChatBean) {
                sendJpgOrGif();
            }
        }
    }

    /**
     * Broadcasts the bean under ACTION_PROGRESS on each upload progress step.
     */
    private void dealProgressCallback(ChatBean chatBean) {
        if (progressIntent == null) {
            progressIntent = new Intent();
            progressIntent.setAction("ACTION_PROGRESS");
        }
        progressIntent.putExtra("BC_PROGRESS", chatBean);
        sendBroadcast(progressIntent);
    }

    private void dealSendMessageCallback(ChatBean chatBean) {
        if (chatIntent == null) {
            chatIntent = new Intent();
            chatIntent.setAction("ACTION_CALLBACK_SEND_MESSAGE");
        }
        chatIntent.putExtra("BC_CALLBACK_SEND_MESSAGE", chatBean);
        sendBroadcast(chatIntent);
    }

    private void dealIsNotFriendCallback(ChatBean chatBean) {
        if (notFriendIntent == null) {
            notFriendIntent = new Intent();
            notFriendIntent.setAction("ACTION_NOT_FRIEND");
        }
        notFriendIntent.putExtra("BC_NOT_FRIEND", chatBean);
        sendBroadcast(notFriendIntent);
    }

    /**
     * After upload, the message content is rewritten to hold only one picture with the server path
     * and the current bean's size fields, then sent as a normal message with the same tag, so
     * sendMessageCallback finishes it and advances the queue. An unknown tag does nothing.
     */
    @Override
    public void sendImageMessageCallback(UploadPhotoResponse uploadPhotoResponse, Object tag) {
        ChatBean chatBean = messages.get(tag);
        if (chatBean != null) {
            //解析旧的message内容
            MsgData msgData = MessageUtil.parseMessage(chatBean.content);
            //删除之前内容
            msgData.datas.clear();
            //添加消息图片参数
            msgData.datas.add(new PictureData(uploadPhotoResponse.img_path, currentUploadChatBean.image_height, currentUploadChatBean.image_width, currentUploadChatBean.image_size));
            chatBean.content = MessageUtil.generateMessageContent(msgData);
            chatBean.isUploaded = true;
            if (chatBean.is_dis) {
                String guid = SendGMessageRequest.generateUniquMessageTag(chatBean.uid, chatBean.content_type, chatBean.content);
                SendGMessageRequest sendGMessageRequest = new SendGMessageRequest(chatBean.disId, guid, chatBean.content, chatBean.id);
                iSendMessagePresenter.sendGMessage(sendGMessageRequest);
            } else {
                iSendMessagePresenter.sendMessage(new SendMessageRequest(chatBean.uid, chatBean.fromId, chatBean.content, tag));
            }
        }
    }

    /**
     * Marks the current image failed with progress 0; the finally block broadcasts it and moves on
     * even when the save throws.
     */
    @Override
    public void sendImageMessageCallbackFailed(Object tag) {
        try {
            currentUploadChatBean.isUploaded = true;
            currentUploadChatBean.message_send_status = 2;
            currentUploadChatBean.progress = 0;
            messages.remove(tag);
            imDB.saveOrUpdate(currentUploadChatBean);
        } catch (DbException e) {
            e.printStackTrace();
        } finally {
            dealSendMessageCallback(currentUploadChatBean);
            sendJpgOrGif();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MyLogUtil.d(TAG, "onDestroy: \n聊天服务销毁");
        // Pairs with the bus registration in onCreate.
        BusProvider.getBusInstance().unregister(this);
    }
}
