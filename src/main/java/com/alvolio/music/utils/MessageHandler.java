/*
 * SAX handler that builds one MsgData from IM message XML. startDocument creates the message and a
 * text buffer. startElement fills style attributes from the MsgData element and appends one typed
 * BaseData per Data element. characters collects text, and endElement stores it in the current
 * item when that item is plain text. The parser calls these in document order, and getMsgData
 * returns the result, or null before any document has started.
 */
package com.alvolio.music.utils;

import com.alvolio.music.modules.im.beans.BaseData;
import com.alvolio.music.modules.im.beans.FaceData;
import com.alvolio.music.modules.im.beans.GameShareData;
import com.alvolio.music.modules.im.beans.MsgData;
import com.alvolio.music.modules.im.beans.PictureData;
import com.alvolio.music.modules.im.beans.SimpleData;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 使用Sax解析IM消息
 */
public class MessageHandler extends DefaultHandler {

    String nodeName = null;

    //声明对象
    private MsgData msgData;
    /**
     * The Data item most recently opened; endElement writes text into it, so text must follow its
     * own Data start tag.
     */
    private BaseData baseData;
    private StringBuilder builder;


    // 构造方法,接收一个参数
    public MessageHandler(String nodeName) {
        // 传入要截取的节点
        this.nodeName = nodeName;
    }

    public MsgData getMsgData() {
        return msgData;
    }

    @Override
    public void startDocument() throws SAXException {
        System.out.println("--startDocument()--");
        // Fresh objects for each document, so one handler can parse several messages without
        // mixing their items.
        msgData = new MsgData();
        builder = new StringBuilder();
    }

    @Override
    public void startElement(String uri, String localName, String qName,
                             Attributes attributes) throws SAXException {
        System.out.println("--startElement()--" + qName);

        switch (qName) {
            case "MsgData":
                if (attributes != null) {
                    // A missing attribute comes through as null, and Boolean.parseBoolean turns
                    // null into false.
                    msgData.color = StringUtils.parseInt(attributes.getValue("color"));
                    msgData.bold = Boolean.parseBoolean(attributes.getValue("bold"));
                    msgData.font = attributes.getValue("font");
                    msgData.italic = Boolean.parseBoolean(attributes.getValue("italic"));
                    msgData.size = StringUtils.parseInt(attributes.getValue("size"));
                    msgData.underline = attributes.getValue("underline");
                }
                break;

            case "Data":
                // The type attribute selects the item class; unknown types fall back to SimpleData
                // but keep their own number in type.
                int type = StringUtils.parseInt(attributes.getValue("type"));
                switch (type) {
                    case 0:
                        baseData = new SimpleData();
                        break;
                    case 1:
                        PictureData pictureData = new PictureData();
                        pictureData.filepath = attributes.getValue("filepath");
                        // Dimensions are parsed as decimals and truncated, e.g. "120.7" becomes
                        // 120; a missing h, w or size attribute makes Double.parseDouble throw.
                        pictureData.image_height = (int) Double.parseDouble(attributes.getValue("h"));
                        pictureData.image_width = (int) Double.parseDouble(attributes.getValue("w"));
                        pictureData.image_size = (int) Double.parseDouble(attributes.getValue("size"));
                        baseData = pictureData;
                        break;
                    case 2:
                        FaceData faceData = new FaceData();
                        faceData.sysfaceindex = StringUtils.parseInt(attributes.getValue("sysfaceindex"));
                        baseData = faceData;
                        break;
                    case 3:
                        GameShareData gameShareData = new GameShareData();
                        gameShareData.content = attributes.getValue("content");
                        gameShareData.id = attributes.getValue("id");
                        gameShareData.image_url = attributes.getValue("image_url");
                        gameShareData.name = attributes.getValue("name");
                        gameShareData.url = attributes.getValue("url");
                        baseData = gameShareData;
                        break;
                    default:
                        baseData = new SimpleData();
                        break;
                }
                baseData.type = type;
                // Items are appended in the order their Data elements appear.
                msgData.datas.add(baseData);
                break;
        }
        // Clearing on every start tag leaves only the text after the last opening tag in the
        // buffer, so one Data element's text does not carry into the next.
        this.builder.setLength(0);
    }

    @Override
    public void characters(char[] ch, int start, int length)
            throws SAXException {
        super.characters(ch, start, length);
        System.out.println("--characters()--");

        this.builder.append(ch, start, length);
    }

    @Override
    public void endElement(String uri, String localName, String qName)
            throws SAXException {
        System.out.println("--endElement()--" + qName);
        // Text that is only whitespace is ignored. Only type 0 items, which are always SimpleData,
        // receive content; picture, face and share items carry everything in attributes.
        if (!builder.toString().trim().equals("")) {
            if (baseData.type == 0) {
                ((SimpleData) baseData).content = StringUtils.isEmpty(builder.toString()) ? "" : builder.toString();
            }
        }
    }

    @Override
    public void endDocument() throws SAXException {
        System.out.println("--endDocument()--");
        super.endDocument();
    }
}
