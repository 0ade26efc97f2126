/*
 * Builds and sends the app's text commands over a Netty channel. out, CheckPackage and
 * DecodePackage wrap and unwrap the SDC…EDC$$_ envelope. The command builders fill entity objects
 * from GlobalParamers, the current user id or order number, serialize them with Gson, and pass the
 * string to WriteAndFlush, which writes raw bytes. Two command shapes exist: service/version JSON
 * objects, and a path followed by a space and a JSON object. The static body lists are shared by
 * all callers and reset at the start of each builder.
 */
package com.galrifen.service;

import com.google.gson.Gson;
import com.galrifen.entity.LoginCommand;
import com.galrifen.entity.MemberCommand;
import com.galrifen.entity.Bodyobj;
import com.galrifen.entity.YinlianSK;
import com.galrifen.entity.Zhifuchenggong;
import com.galrifen.entity.body;
import com.galrifen.utils.GlobalParamers;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelHandlerContext;

import java.util.ArrayList;
import java.util.List;

public class OutPackageHelper {

    /**
     * CheckPackage and DecodePackage use the literals "SDC" and "EDC$$_" and their lengths
     * directly. These three fields must keep the same values for out() to produce packets they
     * accept.
     */
    public static String headstr = "SDC";

    public static String endstr = "EDC";

    public static String sp = "$$_";

    public static String code = "1234567890543219";

    public static List<body> bodylist = new ArrayList<>();

    public static List<Bodyobj> body = new ArrayList<>();

    /**
     * For example, out("x") returns "SDCxEDC$$_", which DecodePackage turns back into "x".
     */
    public static String out(String service)
    {
        return headstr + service + endstr + sp;
    }

    /**
     * Encodes with the platform default charset into a buffer sized to exactly those bytes. The
     * write starts at this handler's position in the pipeline, and the returned future reports
     * when it completes or fails.
     */
    public static ChannelFuture WriteAndFlush(String cmd, ChannelHandlerContext ctx)
    {
        byte[] req = cmd.getBytes();
        ByteBuf buf = Unpooled.buffer(req.length);
        buf.writeBytes(req);
        return ctx.writeAndFlush(buf);
    }

    /**
     * Same encoding, but writing through the Channel sends the buffer through the whole outbound
     * pipeline from its tail.
     */
    public static ChannelFuture WriteAndFlush(String cmd, Channel channel)
    {
        byte[] req = cmd.getBytes();
        ByteBuf buf = Unpooled.buffer(req.length);
        buf.writeBytes(req);
        return channel.writeAndFlush(buf);
    }

    public static ChannelFuture outWriteAndFlush(String cmd, ChannelHandlerContext ctx)
    {
        return WriteAndFlush(cmd, ctx);
    }

    /**
     * The list is cleared before the single user entry is added. toJson runs before returning, so
     * a later call clearing the list cannot alter bytes already produced. The login JSON is sent
     * without the out() envelope.
     */
    public static ChannelFuture outWriteAndFlushCmd(ChannelHandlerContext ctx)
    {
        bodylist.clear();
        body user = new body();
        user.setUser_id(GlobalParamers.userId);
        user.setUser_type("member");
        bodylist.add(user);
        LoginCommand command = new LoginCommand();
        command.setBody(bodylist);
        command.setService("user.login");
        command.setVersion("1.0.0");
        return OutPackageHelper.WriteAndFlush(new Gson().toJson(command), ctx);
    }




    /**
     * Both markers must be present. Because they cannot overlap, any accepted packet is at least 9
     * characters long.
     */
    public static Boolean CheckPackage(String packet)
    {
        if(packet.startsWith("SDC")==false)
            return false;
        if(packet.endsWith("EDC$$_")==false)
            return false;
        return true;
    }

    /**
     * Call only after CheckPackage succeeds. Removing 3 leading and 6 trailing characters turns
     * "SDCabcEDC$$_" into "abc", and the shortest valid packet into "".
     */
    public static String DecodePackage(String packet)
    {
        String tmp = packet.substring(3,packet.length());
        return tmp.substring(0,tmp.length()-6);
    }

    /**
     * Sends the QR-code start service for the current user id, with get_remind fixed at "0".
     */
    public static ChannelFuture SendCmdBack(ChannelHandlerContext ctx)
    {
        body.clear();
        Bodyobj member = new Bodyobj();
        member.setMember_id(GlobalParamers.userId);
        member.setGet_remind("0");
        body.add(member);
        MemberCommand command = new MemberCommand();
        command.setBody(body);
        command.setService("refuel.member.qrcode.start");
        command.setVersion("1.0.0");
        return  OutPackageHelper.outWriteAndFlush(new Gson().toJson(command), ctx);
    }

    /**
     * Sends the charge-success service with only the member id set.
     */
    public static ChannelFuture SendCmdBack2(ChannelHandlerContext ctx)
    {
        body.clear();
        Bodyobj member = new Bodyobj();
        member.setMember_id(GlobalParamers.userId);
        body.add(member);
        MemberCommand command = new MemberCommand();
        command.setBody(body);
        command.setService("refuel.charge.success");
        command.setVersion("1.0.0");
        return  OutPackageHelper.outWriteAndFlush(new Gson().toJson(command), ctx);
    }

    /**
     * Sends text such as "user/login " followed by the uid JSON, with no envelope or terminator.
     */
    public static ChannelFuture user_login(ChannelHandlerContext ctx)
    {
        bodylist.clear();
        YinlianSK s = new YinlianSK();
        s.setUid(GlobalParamers.userId);
        String t = "user/login " + new Gson().toJson(s);
        return  OutPackageHelper.WriteAndFlush(t, ctx);
    }

    public static ChannelFuture scan_check(ChannelHandlerContext ctx)
    {
        bodylist.clear();
        YinlianSK s = new YinlianSK();
        s.setUid(GlobalParamers.userId);
        String t = "scan/check " + new Gson().toJson(s);
        return  OutPackageHelper.WriteAndFlush(t, ctx);
    }

    public static ChannelFuture scan_success(ChannelHandlerContext ctx)
    {
        bodylist.clear();
        YinlianSK s = new YinlianSK();
        s.setUid(GlobalParamers.userId);
        String t = "scan/success " + new Gson().toJson(s);
        return  OutPackageHelper.WriteAndFlush(t, ctx);
    }

    /**
     * The order field comes from GlobalParamers.dingdan, which must be set before this call.
     */
    public static ChannelFuture pay_check(ChannelHandlerContext ctx)
    {
        bodylist.clear();
        Zhifuchenggong s = new Zhifuchenggong();
        s.setOrderid(GlobalParamers.dingdan);
        String t = "pay/check " + new Gson().toJson(s);
        return  OutPackageHelper.WriteAndFlush(t, ctx);
    }

    public static ChannelFuture pay_success(ChannelHandlerContext ctx)
    {
        bodylist.clear();
        Zhifuchenggong s = new Zhifuchenggong();
        s.setOrderid(GlobalParamers.dingdan);
        String t = "pay/success " + new Gson().toJson(s);
        return  OutPackageHelper.WriteAndFlush(t, ctx);
    }
}
