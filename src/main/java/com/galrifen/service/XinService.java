/*
 * Keeps a TCP connection to the server at GlobalParamers.dizhi and GlobalParamers.duanko,
 * exchanging UTF-8 JSON text through Netty, and turns each server reply into either another
 * command sent through OutPackageHelperxin or the launch of a result activity. onStartCommand
 * drives the service: "ok" sends SendCmdBack2 on the saved context, "tuichu" disconnects and
 * stops, and anything else closes the old channel and connects again on a worker thread. Once a
 * channel is active, it sends user_login, and every later reply is dispatched by its "code" and,
 * for "20001", its "type". The fields client, channelContext, nioEventLoopGroup and pinlun are
 * shared between the Android callbacks and the Netty callbacks. A reconnect happens only when the
 * failing channel is still the current client.
 */
package com.galrifen.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.util.Log;

import com.galrifen.dialog.OneButtonDialog;
import com.galrifen.tools.Constants;
import com.galrifen.ui.ChongzhichengongActivity;
import com.galrifen.ui.ComeonOrderActivity;
import com.galrifen.ui.PinlunActivity;
import com.galrifen.ui.XicheActivity;
import com.galrifen.utils.GlobalParamers;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.handler.codec.string.StringDecoder;
import io.netty.handler.codec.string.StringEncoder;

import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * 扫码推送的后台服务
 *
 */
public class XinService extends Service {

    //底层服务的描述符；
    private static final String TAG = XinService.class.getName();

    /**
     * typeValue is overwritten by each "20001" message and ends up as the string "1" whether the
     * JSON carried 1 or "1"; receivedText holds the raw text of the last read.
     */
    String typeValue, pendingMessage, receivedText;//类型、待发送消息与接收到的文本；
    /**
     * Overwritten on every onStartCommand call from the "data" extra; only "ok" and "tuichu" are
     * acted on, and any other value or null starts a new connection.
     */
    private String command = "aaa";
    /**
     * The type 2 and type 3 branches set this to false, and nothing in this class sets it back, so
     * within one service instance only the first such message opens a page.
     */
    private boolean pinlun = true;//是否进入过评论的页面，已经进了就不再重新跳转到评论界面了；
    /**
     * Bound clients get this messenger's binder; MessageHandler adds nothing to the base Handler's
     * handling.
     */
    private final Messenger mMessenger = new Messenger(new MessageHandler());
    private boolean enabled = true;
    StringBuffer stringBuffer = new StringBuffer();

    /**
     * Set by channelActive and again by the type 1 branch; onStartCommand uses it both to send
     * SendCmdBack2 and to close the previous channel. It stays null until a first channel becomes
     * active.
     */
    ChannelHandlerContext channelContext;//上下文内容；

    @Override
    public IBinder onBind(Intent intent) {
        // Bound clients receive the messenger's binder, so messages they send reach
        // MessageHandler.
        return mMessenger.getBinder();
    }

    /**
     * Reparsed from every incoming read, so it always reflects the latest message.
     */
    JSONObject jsonObject;
    /**
     * java 默认实现的nio异步方式；
     */
    private Channel client;
    /**
     * Replaced in reconnect because disconnect shuts it down and a shut-down group cannot register
     * new channels; connect always uses the current value.
     */
    NioEventLoopGroup nioEventLoopGroup = new NioEventLoopGroup();


    /**
     * Incremented before parsing, so it also counts reads that fail to parse.
     */
    private int readCount = 0;

    /**
     * Builds a connection only while client is null; callers clear it first, either in
     * onStartCommand or through disconnect. sync() blocks the caller until the connect succeeds or
     * the 30 s timeout fails it, which is why onStartCommand runs this on its own thread. On
     * failure, the error is logged, client stays null, and no retry is scheduled here.
     */
    private void connect() {
        if (client == null) {
            final Bootstrap bootstrap = new Bootstrap();
            bootstrap.group(nioEventLoopGroup);
            bootstrap.channel(NioSocketChannel.class);
            // Turns on TCP keep-alive probes; the connect future fails after 30000 ms, that is 30
            // s, without an answer.
            bootstrap.option(ChannelOption.SO_KEEPALIVE, true);
            bootstrap.option(ChannelOption.CONNECT_TIMEOUT_MILLIS, 30000);
            // Each new channel gets a pipeline of UTF-8 decoder, UTF-8 encoder and the dispatch
            // handler. StringDecoder adds no framing, so channelRead parses whatever text a single
            // read delivers as one JSON object.
            bootstrap.handler(new ChannelInitializer<SocketChannel>() {
                @Override
                public void initChannel(SocketChannel socketChannel) throws Exception {
                    socketChannel.pipeline()

                            .addLast("decoder", new StringDecoder(Charset.forName("UTF-8")))
                            .addLast("encoder", new StringEncoder(Charset.forName("UTF-8")))

                            .addLast("handler", new SimpleChannelInboundHandler() {
                                @Override
                                public void channelActive(ChannelHandlerContext ctx) throws Exception {
                                    super.channelActive(ctx);

                                    TimeUnit.MILLISECONDS.sleep(1000);

                                    channelContext = ctx;
                                    OutPackageHelperxin.user_login(ctx);
                                }

                                @Override
                                public void channelInactive(ChannelHandlerContext ctx) throws Exception {
                                    super.channelInactive(ctx);
                                    if (ctx.channel() == client) {//只为当前连接重连，已换下或已断开的不再重连
                                        XinService.this.reconnect();
                                    }
                                }

                                @Override
                                protected void messageReceived(ChannelHandlerContext channelHandlerContext, Object o) throws Exception {

                                }

                                @Override
                                public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
                                    readCount = readCount + 1;

                                    try {
                                        receivedText = "" + msg;

                                        Log.i("JIAYOYZHAN", "js..." + receivedText);
                                        jsonObject = new JSONObject(receivedText);
                                        String code = (String) jsonObject.get("code");
                                        String message = (String) jsonObject.get("message");


                                        if (code != null && code.equals("10000")) {//10000成功

                                            if (GlobalParamers.dingdan != null) {//有订单号 用这个指令
                                                OutPackageHelperxin.pay_check(ctx);

                                            } else {
                                                OutPackageHelperxin.scan_check(ctx);

                                            }


                                        } else if (code != null && code.equals("21002") && message.equals("SCAN_FAIL")) {//21002失败
                                            TimeUnit.MILLISECONDS.sleep(1000);

                                            if (GlobalParamers.dingdan != null) {//有订单号 用这个指令
                                                OutPackageHelperxin.pay_check(ctx);

                                            } else {
                                                OutPackageHelperxin.scan_check(ctx);

                                            }

                                        } else if (code != null && code.equals("20002")) {//20002处理中...
                                            TimeUnit.MILLISECONDS.sleep(1000);
                                            if (GlobalParamers.dingdan != null) {//有订单号 用这个指令
                                                OutPackageHelperxin.pay_check(ctx);

                                            }

                                        } else if (code != null && code.equals("20001")) {//20001开始执行... 位置类型 1刷脸支付 2刷卡支付 3打开reader启动view 4 关闭reader反馈结果 6开始洗车

                                            try {
                                                // A JSON number unboxes here; a string throws
                                                // ClassCastException and is re-read in the catch.
                                                // For example, {"type":1} and {"type":"1"} both give
                                                // "1". A value such as 1.0 fails both casts and is
                                                // dropped by the outer catch.
                                                int type = (int) jsonObject.get("type");//类型
                                                typeValue = "" + type;
                                            } catch (Exception e) {
                                                String type = (String) jsonObject.get("type");//类型
                                                typeValue = "" + type;
                                            }

                                            if (null != typeValue && typeValue.equals("1")) {//类型 1刷脸支付
                                                // stopSelf only asks Android to stop the service;
                                                // this callback still runs the rest of the branch,
                                                // and disconnect happens later in onDestroy.
                                                XinService.this.stopSelf();

                                                try {
                                                    // "id" is itself a JSON string, parsed a second time
                                                    // to read order_number.
                                                    String id = (String) jsonObject.get("id");
                                                    JSONObject idJson = new JSONObject(id);
                                                    String dingdanId = idJson.getString("order_number");
                                                    channelContext = ctx;//赋值;

                                                    // An order_number of six characters or fewer, for
                                                    // example "123456", sends scan_check again instead
                                                    // of opening the page.
                                                    if (null != dingdanId && dingdanId.length() > 6) {
                                                        OutPackageHelperxin.scan_success(ctx);

                                                        Intent intent = new Intent(XinService.this, ComeonOrderActivity.class);
                                                        // A Service context has no task, so starting an
                                                        // activity from it requires FLAG_ACTIVITY_NEW_TASK.
                                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                        Bundle bundle = new Bundle();
                                                        bundle.putString("order_number", dingdanId);
                                                        intent.putExtras(bundle);
                                                        XinService.this.startActivity(intent);

                                                        // Runs after the new page is started, closing the
                                                        // activities listed in Constants.yinlian.
                                                        XinService.this.activity_finsh();
                                                    } else {
                                                        OutPackageHelperxin.scan_check(ctx);
                                                    }

                                                } catch (Exception e) {
                                                }


                                            } else if (null != typeValue && typeValue.equals("2")) {//类型 1刷脸支付 2刷卡支付状态

                                                XinService.this.stopSelf();

                                                if (pinlun) {//为了让 只执行一次；
                                                    pinlun = false;

                                                    // If the key is missing, this throws before the
                                                    // inner try and the outer catch drops the message,
                                                    // with pinlun already set to false.
                                                    String id = (String) jsonObject.get("id");

                                                    if (null != id) {
                                                        //id有值
                                                        try {
                                                            JSONObject idJson = new JSONObject(id);
                                                            String dingdanId = idJson.getString("order_number");
                                                            if (null != dingdanId && dingdanId.length() > 6) {

                                                                OutPackageHelperxin.scan_success(ctx);

                                                                Intent intent = new Intent(XinService.this, PinlunActivity.class);
                                                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                                Bundle bundle = new Bundle();
                                                                // The whole id JSON string is passed, not just the
                                                                // order number.
                                                                bundle.putString("id", "" + id);
                                                                intent.putExtras(bundle);
                                                                XinService.this.startActivity(intent);

                                                                XinService.this.activity_finsh();

                                                            } else if (GlobalParamers.dingdan != null) {//有订单号 用这个指令
                                                                OutPackageHelperxin.pay_check(ctx);

                                                            } else {
                                                                OutPackageHelperxin.scan_check(ctx);

                                                            }

                                                        } catch (Exception e) {

                                                        }


                                                    }
                                                    // Reached whether the page opened, a check command
                                                    // was sent or id parsing failed, so the listed
                                                    // activities are finished in each case.
                                                    XinService.this.activity_finsh();

                                                }

                                            } else if (null != typeValue && typeValue.equals("3")) {//类型 1刷脸支付 2刷卡支付 3打开评论页面

                                                if (pinlun) {//为了让 只执行一次；
                                                    pinlun = false;
                                                    // Unlike type 2, there is no inner try here, so a
                                                    // bad id goes to the outer catch; the service is
                                                    // stopped only if the page opens.
                                                    String id = (String) jsonObject.get("id");

                                                    if (null != id) {
                                                        //id有值
                                                        JSONObject idJson = new JSONObject(id);
                                                        String dingdanId = idJson.getString("order_number");

                                                        if (null != dingdanId && dingdanId.length() > 6) {
                                                            OutPackageHelperxin.scan_success(ctx);

                                                            Intent intent = new Intent(XinService.this, PinlunActivity.class);
                                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                            Bundle bundle = new Bundle();
                                                            bundle.putString("id", "" + id);
                                                            intent.putExtras(bundle);
                                                            XinService.this.startActivity(intent);
                                                            XinService.this.stopSelf();

                                                            XinService.this.activity_finsh();

                                                        } else if (GlobalParamers.dingdan != null) {//有订单号 用这个指令
                                                            OutPackageHelperxin.pay_check(ctx);

                                                        } else {
                                                            OutPackageHelperxin.scan_check(ctx);

                                                        }

                                                    }

                                                }

                                            } else if (null != typeValue && typeValue.equals("6")) {//类型 1刷脸支付 2刷卡支付 3打开评论页面 6 开始洗车

                                                // No id or order number is checked for type 6;
                                                // XicheActivity opens with an empty bundle.
                                                OutPackageHelperxin.scan_success(ctx);//特殊情况，在跳转开始洗车页面时就要发送这个；

                                                Intent intent = new Intent(XinService.this, XicheActivity.class);
                                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                Bundle bundle = new Bundle();
                                                intent.putExtras(bundle);
                                                XinService.this.startActivity(intent);
                                                XinService.this.stopSelf();

                                                XinService.this.activity_finsh();

                                            }


                                        } else if (code != null && code.equals("30000")) {//处理完成

                                            // Sends pay_success and opens no page.
                                            OutPackageHelperxin.pay_success(ctx);


                                        } else if (code != null && code.equals("31003")) {//扣费失败重试
                                            // Waits 2 s, then sends pay_check whether or not
                                            // GlobalParamers.dingdan is set.
                                            TimeUnit.MILLISECONDS.sleep(2000);
                                            OutPackageHelperxin.pay_check(ctx);


                                        }  else if (code != null && code.equals("31000")) {//充值成功
                                            Log.i("JIAYOYZHAN", "充值成功...  " + GlobalParamers.zaixianzhifu);

                                            // Clearing zaixianzhifu before the launch means a
                                            // later "31000" takes the PinlunActivity branch. The
                                            // return skips both activity_finsh and the
                                            // super.channelRead call at the end.
                                            if (GlobalParamers.zaixianzhifu != null && GlobalParamers.zaixianzhifu.equals("XSzhifuActivity")) {

                                                GlobalParamers.zaixianzhifu = null;
                                                Intent intent = new Intent(XinService.this, ChongzhichengongActivity.class);
                                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                Bundle bundle = new Bundle();
                                                // Passes GlobalParamers.dingdan as it is, including
                                                // when it is null.
                                                bundle.putString("order_number", GlobalParamers.dingdan);
                                                intent.putExtras(bundle);
                                                XinService.this.startActivity(intent);


                                                XinService.this.stopSelf();
                                                return;
                                            } else {//充值成功，跳转到评论页面
                                                Intent intent = new Intent(XinService.this, PinlunActivity.class);
                                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                Bundle bundle = new Bundle();
                                                bundle.putString("order_number", GlobalParamers.dingdan);
                                                intent.putExtras(bundle);

                                                XinService.this.startActivity(intent);
                                                XinService.this.stopSelf();

                                                XinService.this.activity_finsh();
                                            }
                                        }

                                    } catch (Exception e) {
                                    }
                                    // Returns the message to SimpleChannelInboundHandler's read
                                    // handling; it runs after the catch, so it also runs when
                                    // parsing failed.
                                    super.channelRead(ctx, msg);
                                }


                                @Override
                                public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {
                                    cause.printStackTrace();
                                    try {
                                        TimeUnit.MILLISECONDS.sleep(1000);
                                        if (ctx.channel() == client) {
                                            XinService.this.reconnect();
                                        }

                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                }
            });
            try {
                Log.i("JIAYOYZHAN", "dizhi..." +GlobalParamers.dizhi +"   duanko   "+GlobalParamers.duanko);
                // On success, client becomes the new channel. If sync throws, client stays null,
                // so the next connect call will try again.
                client = bootstrap.connect(GlobalParamers.dizhi, GlobalParamers.duanko).sync().channel();
            } catch (Exception e) {
                Log.i("JIAYOYZHAN", "cuowu...");
                e.printStackTrace();
            }
        }
    }

    /**
     * shutdownGracefully is asynchronous, and client is cleared right away, so the channels' later
     * inactive events compare against null or a newer client and do not reconnect.
     */
    private void disconnect() {
        if (nioEventLoopGroup != null) {
            nioEventLoopGroup.shutdownGracefully();
        }
        client = null;
    }

    /**
     * The order is required: the old group is shut down and client is cleared first, a fresh group
     * is created, and connect then sees a null client and builds on the new group.
     */
    private void reconnect() {
        disconnect();
        nioEventLoopGroup = new NioEventLoopGroup();//关闭的线程组不能再用
        connect();
    }

    /**
     * Static, so it holds no reference to the service; messages go only to the base Handler.
     */
    private static class MessageHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
        }
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        command = intent == null ? null : intent.getStringExtra("data");//获取发过来的指令，看是否是推出应用的，是 就让服务退出；系统重启服务时没有intent
        // Clearing client first means the old channel, closed below, fails the channelInactive
        // comparison and does not reconnect; it also lets connect build a fresh channel.
        client = null;

        if (null != command && command.equals("ok")) {
            // Uses the context saved by channelActive or the type 1 branch, so it targets
            // whichever channel last set it.
            OutPackageHelperxin.SendCmdBack2(channelContext);
        } else if (null != command && command.equals("tuichu")) {//推出服务；
            // Shuts down the event loop group before stopping; onDestroy calls disconnect again.
            disconnect();
            stopSelf();

        } else {
            if (channelContext != null) {//换新连接前关掉旧的
                channelContext.close();
            }
            // connect blocks on sync() for up to 30 s, and onStartCommand runs on the main thread,
            // so the connect runs on its own thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Log.i("yu", "connect");

                    connect();
                }
            }).start();

        }


        // Returns the base Service value, so Android may restart the service with a null intent,
        // which the null check above handles.
        return super.onStartCommand(intent, flags, startId);
    }


    /**
     * 弹出单按钮对话框；
     *
     * @param content
     */
    public void showDialogDialog(String content) {
        // The confirm listener adds no action of its own.
        new OneButtonDialog(XinService.this, content, "好的", new OneButtonDialog.DialogConfirmListener() {
            @Override
            public void onConfirmClick() {
            }
        }).show();
    }


    /**
     * Calls finish on each non-null entry of Constants.yinlian by index; the list is only read
     * here, so entries stay in it after finishing.
     */
    private void activity_finsh() {
        for (int i = 0; i < Constants.yinlian.size(); i++) {
            if (Constants.yinlian.get(i) != null) {
                Constants.yinlian.get(i).finish();
            }
        }
    }


    @Override
    public void onDestroy() {
        // Shuts down the event loop group; client is cleared at once, so the closing channel's
        // inactive event does not start a reconnect.
        disconnect();

        super.onDestroy();
    }

}
