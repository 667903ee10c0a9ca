/*
 * Checks each parser on a small Account object: Jackson mapping by field name, the JSON and XML
 * parsers filling a new object through an Initializer, refusal of malformed input with
 * ParsingException, and one shared parser per class.
 */
package com.solsafen.bkdroid.webservices.parser;

import com.solsafen.bkdroid.webservices.ParsingException;
import com.solsafen.bkdroid.webservices.initializer.Initializer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.w3c.dom.Document;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class ParsersTest {

    /**
     * Static and public, so a parser can build one from Account.class without an enclosing test
     * instance.
     */
    public static class Account {
        public String name;
    }

    public static class AccountXmlInitializer implements Initializer<Account, Document> {
        @Override
        public void initBusinessObject(Account account, Document source) {
            account.name = source.getDocumentElement().getAttribute("name");
        }
    }

    /**
     * fail throws an AssertionError, which the catch does not take, so only a ParsingException
     * lets the check pass.
     */
    private static void assertRefused(Parser<Account> parser, String source) {
        try {
            parser.parse(Account.class, source);
            fail("parsed " + source);
        } catch (ParsingException expected) {
        }
    }

    @Test
    public void jacksonMapsKnownFieldsAndRefusesBadJson() throws Exception {
        ParserJackson<Account> parser = new ParserJackson<>();
        // The unknown field is ignored rather than refused.
        assertEquals("Marie", parser.parse(Account.class, "{\"name\":\"Marie\",\"unknown\":1}").name);
        assertRefused(parser, "{\"name\":");
        assertRefused(parser, "{\"name\" \"Marie\"}");
    }

    @Test
    public void jsonParserFillsANewObjectThroughItsInitializer() throws Exception {
        ParserJson<Account> parser = new ParserJson<>(new Initializer<Account, JSONObject>() {
            @Override
            public void initBusinessObject(Account account, JSONObject source) {
                account.name = source.optString("name");
            }
        });
        assertEquals("Marie", parser.parse(Account.class, "{\"name\":\"Marie\"}").name);
        // A top-level array is refused even though it is valid JSON.
        assertRefused(parser, "[\"Marie\"]");
    }

    @Test
    public void xmlParserFillsANewObjectThroughItsInitializer() throws Exception {
        // Whitespace around the root element is accepted.
        assertEquals("Marie", new ParserXml<>(new AccountXmlInitializer()).parse(Account.class, " <account name=\"Marie\"/> ").name);

        ParserXml<Account> parser = new ParserXml<>();
        // Here the initializer is given as a class rather than an instance.
        parser.setInitializer(AccountXmlInitializer.class);
        assertEquals("Paul", parser.parse(Account.class, "<account name=\"Paul\"/>").name);
        assertRefused(parser, "<account name=\"Paul\">");
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Parser<?> shared(Class parserClass) {
        return Parsers.getSharedParser(parserClass);
    }

    @Test
    public void sharedParsersAreOnePerClass() {
        Parser<?> xml = shared(ParserXml.class);
        assertSame(xml, shared(ParserXml.class));
        assertNotSame(xml, shared(ParserJackson.class));
    }
}
