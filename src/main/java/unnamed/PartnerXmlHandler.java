/*
 * SAX handler that copies the attributes of each partner element into AppConfig during parsing.
 */
package unnamed;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

class PartnerXmlHandler extends DefaultHandler {
    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        // Matches localName, ignoring case, so the parser must report local names; a later partner
        // element overwrites an earlier one.
        if ("partner".equalsIgnoreCase(localName)) {
            // A missing id keeps the current partner id, but missing tag attributes reset to
            // empty.
            AppConfig.partnerId = StringUtils2.valueOrDefault(attributes.getValue("id"), AppConfig.partnerId);
            AppConfig.tagIds = StringUtils2.valueOrDefault(attributes.getValue("tIds"), "");
            AppConfig.tagName = StringUtils2.valueOrDefault(attributes.getValue("tName"), "");
            ErrorLogger.log("---------PartnerXmlHandler--------- " + AppConfig.partnerId);
        }
    }
}
