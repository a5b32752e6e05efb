/*
 * Stand-in for the host's codeless packer and parser. A struct definition, struct/<structId>.xml
 * on the class path, holds the request message under <request>, where a text ${name} takes the
 * value of a map entry, of accNo (the account) or of the info's property, and an element marked
 * repeat="true" is written once for each info. Under <response records="path"> each child maps a
 * property to the field of a reply record that it names; <paymentState code= message= default=>
 * sets the state whose child holds the code's value, or the default.
 */
package kd.ebg.note.business.PackerUtil;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.utils.datetime.DateUtil;
import kd.ebg.egf.common.utils.xml.JDomUtils;
import kd.ebg.note.business.notePayable.util.EBGNotePayableUtils;
import kd.ebg.note.common.entity.biz.status.PaymentState;
import kd.ebg.note.common.model.NoteInfo;

import org.jdom2.Element;
import org.jdom2.Namespace;
import org.jdom2.input.SAXBuilder;

public class PackerUtil {

    public static String packerInfo(Object info, Map<String, String> map, String structId, String dateStr, String accno) {
        return packerInfos(Collections.singletonList(info), map, structId, dateStr, accno);
    }

    public static String packerInfos(List<?> infos, Map<String, String> map, String structId, String dateStr, String accno) {
        Element root = struct(structId).getChild("request").getChildren().get(0).clone();
        Map<String, String> values = new HashMap<>(map);
        values.put("accNo", accno);
        fill(root, infos, 0, values, dateStr);
        return JDomUtils.root2String(root, RequestContextUtils.getCharset());
    }

    /** Maps each reply record onto a new object. */
    public static <T> List<T> parserInfos(String structId, String responStr, Supplier<T> creator) {
        Element response = struct(structId).getChild("response");
        List<T> result = new ArrayList<>();
        for (Element record : records(response, responStr)) {
            T info = creator.get();
            map(response, record, info);
            result.add(info);
        }
        return result;
    }

    /** Maps the reply onto the given infos: one record serves every info, else record i info i. */
    public static <T> List<T> parserInfos(String structId, String responStr, List<T> infos) {
        Element response = struct(structId).getChild("response");
        List<Element> records = records(response, responStr);
        for (int i = 0; i < infos.size() && (records.size() == 1 || i < records.size()); i++) {
            map(response, records.get(records.size() == 1 ? 0 : i), infos.get(i));
        }
        return infos;
    }

    private static Element struct(String structId) {
        try {
            return new SAXBuilder().build(PackerUtil.class.getResource("/struct/" + structId + ".xml")).getRootElement();
        } catch (Exception e) {
            throw new IllegalStateException("no struct definition " + structId, e);
        }
    }

    private static void fill(Element element, List<?> infos, int index, Map<String, String> values, String dateStr) {
        for (Element child : new ArrayList<>(element.getChildren())) {
            if (child.getAttribute("repeat") == null) {
                fill(child, infos, index, values, dateStr);
                continue;
            }
            child.removeAttribute("repeat");
            int at = element.indexOf(child);
            child.detach();
            for (int i = infos.size() - 1; i >= 0; i--) {
                Element copy = child.clone();
                fill(copy, infos, i, values, dateStr);
                element.addContent(at, copy);
            }
        }
        String text = element.getText().trim();
        if (element.getChildren().isEmpty() && text.startsWith("${") && text.endsWith("}")) {
            String name = text.substring(2, text.length() - 1);
            Object value = values.containsKey(name) ? values.get(name) : property(infos.get(index), name);
            if (value instanceof LocalDate) {
                value = DateUtil.formatDate((LocalDate) value, dateStr);
            } else if (value instanceof BigDecimal) {
                value = ((BigDecimal) value).toPlainString();
            }
            element.setText(value == null ? "" : value.toString());
        }
    }

    private static Object property(Object info, String name) {
        try {
            return info.getClass().getMethod("get" + Character.toUpperCase(name.charAt(0)) + name.substring(1)).invoke(info);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no property " + name + " on " + info.getClass().getSimpleName(), e);
        }
    }

    private static List<Element> records(Element response, String responStr) {
        Element root = JDomUtils.string2Root(responStr, RequestContextUtils.getCharset());
        Namespace ns = root.getNamespace();
        List<Element> records = Collections.singletonList(root);
        for (String step : response.getAttributeValue("records").split("/")) {
            List<Element> next = new ArrayList<>();
            for (Element record : records) {
                next.addAll(record.getChildren(step, ns));
            }
            records = next;
        }
        return records;
    }

    private static void map(Element response, Element record, Object info) {
        Namespace ns = record.getNamespace();
        for (Element field : response.getChildren()) {
            if ("paymentState".equals(field.getName())) {
                String code = record.getChildTextTrim(field.getAttributeValue("code"), ns);
                String state = field.getAttributeValue("default");
                for (Element option : field.getChildren()) {
                    if (option.getTextTrim().equals(code)) {
                        state = option.getName();
                    }
                }
                EBGNotePayableUtils.setPaymentState((NoteInfo) info, PaymentState.valueOf(state), code, record.getChildTextTrim(field.getAttributeValue("message"), ns));
                continue;
            }
            String value = record.getChildTextTrim(field.getTextTrim(), ns);
            if (value == null) {
                continue;
            }
            try {
                for (Method setter : info.getClass().getMethods()) {
                    if (setter.getName().equalsIgnoreCase("set" + field.getName()) && setter.getParameterCount() == 1) {
                        boolean decimal = setter.getParameterTypes()[0] == BigDecimal.class;
                        setter.invoke(info, decimal ? (value.isEmpty() ? null : new BigDecimal(value)) : value);
                    }
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
