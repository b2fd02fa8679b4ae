/*
 * Converts IM messages between MsgData objects and XML. generateMessageContent writes a MsgData
 * element with one Data child per item. parseMessage reads such XML back through MessageHandler.
 * parseEtContentStr splits typed text into plain text and face items before a message is built.
 * The type numbers written here (0 text, 1 picture, 2 face, 3 share) are the ones MessageHandler
 * switches on, so both sides must change together.
 */
package com.alvolio.music.utils;

import com.alvolio.music.base.BaseApplication;
import com.alvolio.music.modules.im.beans.BaseData;
import com.alvolio.music.modules.im.beans.FaceData;
import com.alvolio.music.modules.im.beans.GameShareData;
import com.alvolio.music.modules.im.beans.MsgData;
import com.alvolio.music.modules.im.beans.PictureData;
import com.alvolio.music.modules.im.beans.SimpleData;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.sax.SAXTransformerFactory;
import javax.xml.transform.sax.TransformerHandler;
import javax.xml.transform.stream.StreamResult;

import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * 解析IM消息
 */
public class MessageUtil {

    /**
     * One shared factory serves every call; each call gets its own TransformerHandler from it.
     */
    private static SAXTransformerFactory factory = (SAXTransformerFactory) SAXTransformerFactory.newInstance();

    //生成消息的xml
    public static String generateMessageContent(MsgData msgData) {
        String resultStr = "";
        try {
            // 创建TransformerHandler对象
            TransformerHandler handler = factory.newTransformerHandler();
            Transformer info = handler.getTransformer();
            info.setOutputProperty("encoding", "utf-8");// 设置编码
            info.setOutputProperty("version", "1.0");// 设置xml的版本

            // The XML is written to memory and read back as a string once the document ends.
            OutputStream outputStream = new ByteArrayOutputStream();
            // 创建Result对象
            StreamResult result = new StreamResult(outputStream);
            handler.setResult(result);
            handler.startDocument();
            AttributesImpl impl = new AttributesImpl();

            //开始节点MsgData
            impl.clear();
            //装载属性
            impl.addAttribute("", "", "underline", "", "false");
            // The MsgData attributes are fixed values; the style fields of the passed MsgData are
            // not written.
            impl.addAttribute("", "", "color", "", "0");
            impl.addAttribute("", "", "font", "", "微软雅黑");
            impl.addAttribute("", "", "size", "", "9");
            impl.addAttribute("", "", "bold", "", "false");
            impl.addAttribute("", "", "italic", "", "false");
            handler.startElement("", "", "MsgData", impl);

            //添加子节点Data
            BaseData baseData;
            for (int i = 0; i < msgData.datas.size(); i++) {
                baseData = msgData.datas.get(i);
                // Items that match none of the four classes are skipped and produce no output.
                if (msgData.datas.get(i) instanceof SimpleData) {
                    SimpleData simpleData = (SimpleData) baseData;
                    //装载属性
                    impl.clear();
                    impl.addAttribute("", "", "type", "", "0");
                    handler.startElement("", "", "Data", impl);
                    // Text goes in a CDATA section, so characters such as < or & in the message
                    // stay literal; content must be non-null for toCharArray.
                    handler.startCDATA();
                    handler.characters(simpleData.content.toCharArray(), 0, simpleData.content.length());
                    handler.endCDATA();
                    handler.endElement("", "", "Data");
                } else if (msgData.datas.get(i) instanceof PictureData) {
                    PictureData pictureData = (PictureData) baseData;
                    //装载属性
                    impl.clear();
                    impl.addAttribute("", "", "type", "", "1");
                    // A missing file path is written as an empty attribute; the sizes are written
                    // as decimal text.
                    impl.addAttribute("", "", "filepath", "", pictureData.filepath == null ? "" : pictureData.filepath);
                    impl.addAttribute("", "", "w", "", "" + pictureData.image_width);
                    impl.addAttribute("", "", "h", "", "" + pictureData.image_height);
                    impl.addAttribute("", "", "size", "", "" + pictureData.image_size);
                    handler.startElement("", "", "Data", impl);
                    handler.endElement("", "", "Data");
                } else if (msgData.datas.get(i) instanceof FaceData) {
                    FaceData faceData = (FaceData) baseData;
                    impl.clear();
                    //装载属性
                    impl.addAttribute("", "", "type", "", "2");
                    impl.addAttribute("", "", "sysfaceindex", "", String.valueOf(faceData.sysfaceindex));
                    handler.startElement("", "", "Data", impl);
                    //节点内部无消息数据
                    handler.endElement("", "", "Data");
                } else if (msgData.datas.get(i) instanceof GameShareData) {
                    GameShareData gameShareData = (GameShareData) baseData;
                    //装载属性
                    impl.clear();
                    impl.addAttribute("", "", "type", "", "3");
                    // String.valueOf turns a null field into the text "null".
                    impl.addAttribute("", "", "content", "", String.valueOf(gameShareData.content));
                    impl.addAttribute("", "", "id", "", String.valueOf(gameShareData.id));
                    impl.addAttribute("", "", "name", "", String.valueOf(gameShareData.name));
                    impl.addAttribute("", "", "image_url", "", String.valueOf(gameShareData.image_url));
                    impl.addAttribute("", "", "url", "", String.valueOf(gameShareData.url));
                    handler.startElement("", "", "Data", impl);
                    //节点内部无消息数据
                    handler.endElement("", "", "Data");
                }
            }
            handler.endElement("", "", "MsgData");
            // After endDocument the buffer holds the full text. Everything up to the first "?>" is
            // then cut off, so the result starts at the MsgData tag.
            handler.endDocument();

            //获取xml消息
            resultStr = outputStream.toString();

            //把<?xml version="1.0" encoding="utf-8"?>头部去掉,否则解析出错
            resultStr = resultStr.substring(resultStr.indexOf("?>") + 2);
        } catch (TransformerConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        }
        // On a transformer or SAX error the stack trace is printed and the initial value of
        // resultStr is returned unchanged.
        return resultStr;
    }

    //使用sax解析消息
    public static MsgData parseMessage(String message) {
        // Stays null when parsing fails, so callers get null and not a partial message.
        MsgData msgData = null;
        try {
            // 解析XML字符串具体实现步骤
            // 1.sax解析工厂
            SAXParserFactory parserFactory = SAXParserFactory.newInstance();
            // 不解析外部实体
            try {
                // These settings stop the parser from fetching outside resources named in a
                // message. A parser that rejects the features still parses, using its defaults.
                parserFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                parserFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (Exception ignored) {
                // 解析器不支持这些特性
            }
            // 2.创建解析类
            SAXParser parser = parserFactory.newSAXParser();
            // 3.创建DefaultHandler对象
            MessageHandler messageHandler = new MessageHandler("MsgData");
            // 4.解析流
            parser.parse(new ByteArrayInputStream(message.getBytes()), messageHandler);
            //获取消息实体对象
            msgData = messageHandler.getMsgData();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return msgData;
    }

    // 匹配表情字符串
    public static List<BaseData> parseEtContentStr(String content) {
        List<BaseData> result = new ArrayList<BaseData>();
        // Matches the tags [face_1] through [face_71] with no leading zero; "[face_07]" and
        // "[face_72]" stay in the text.
        Pattern mPattern = Pattern.compile("\\[face_(([1-9]|[1-6]\\d)|(70|71))\\]");
        Matcher matcher = mPattern.matcher(content);
        // Start of the text not yet consumed; each match adds the text before it, then the face.
        int start = 0;
        while (matcher.find()) {
            int startIndex = matcher.start();
            // The text before a match is always added, so a string that starts with a face yields
            // an empty text item first.
            result.add(new SimpleData(0, StringUtils.isEmpty(content.substring(start, startIndex)) ? "" : content.substring(start, startIndex)));
            String gString = matcher.group();
            if (!gString.startsWith("[face_")) {
                gString = BaseApplication.getInstance().zh2FileNameMap.get(gString);
            }
            // The index is the digits between "[face_" and "]", e.g. "[face_12]" gives a FaceData
            // of type 2 with index 12.
            result.add(new FaceData(2, StringUtils.parseInt(gString.replace("[face_", "").replace("]", ""))));
            start = matcher.end();
        }
        // Worked example: "hi[face_3]yo" gives the text "hi", face 3, then the text "yo".
        if (start < content.length()) {
            result.add(new SimpleData(content.substring(start, content.length())));
        }
        // Only an empty input gets here with no items, and it yields a single text item with empty
        // content.
        if (result.size() == 0) {
            result.add(new SimpleData(content));
        }
        return result;
    }
}
