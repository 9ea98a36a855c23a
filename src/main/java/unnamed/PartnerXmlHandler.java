package unnamed;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

class PartnerXmlHandler extends DefaultHandler {
    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        if ("partner".equalsIgnoreCase(localName)) {
            AppConfig.partnerId = StringUtils.valueOrDefault(attributes.getValue("id"), AppConfig.partnerId);
            AppConfig.tagIds = StringUtils.valueOrDefault(attributes.getValue("tIds"), "");
            AppConfig.tagName = StringUtils.valueOrDefault(attributes.getValue("tName"), "");
            ErrorLogger.logMessage("---------PartnerXmlHandler--------- " + AppConfig.partnerId);
        }
    }
}
