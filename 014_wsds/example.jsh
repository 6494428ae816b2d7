import cz.solrero.wsds.bo.*; import cz.solrero.wsds.dao.impl.*; import cz.solrero.wsds.service.impl.*; import java.util.*;
var boxes = new DataBoxServiceImpl(); boxes.setDataBoxDAO(new DataBoxDAOImpl());
DataBoxEntity box(String code, String login, String pw) throws Exception { var b = new DataBoxEntity(); b.setCode(code); b.setLogin(login);
  b.setPassword(pw); b.setUriAuthBase("http://localhost:8099/DS/"); b.setPath("prilohy/" + code); boxes.put(b); return b; }
MessageEnvelopeServiceImpl service(DataBoxEntity b) { var s = new MessageEnvelopeServiceImpl(); s.setDataBoxService(boxes);
  s.setLogin(b.getLogin()); s.setPassword(b.getPassword()); s.setIncomingMessageEnvelopeDAO(new MessageEnvelopeDAOImpl());
  s.setOutgoingMessageEnvelopeDAO(new OutgoingMessageEnvelopeDAOImpl()); s.setIncomingMessageStatusDAO(new IncomingMessageEnvelopeStatusDAOImpl());
  s.setOutgoingMessageStatusDAO(new OutgoingMessageEnvelopeStatusDAOImpl()); return s; }
var posta = box("pst4p2a", "posta01", "Heslo01"); var urad = box("urd7k3m", "urad01", "Heslo02");          // 1. boxes
System.out.println(boxes.checkDataBox(urad) + " " + boxes.getOwnerInfoFromLogin(urad.getId()).getFirmName());
var m = new OutgoingMessageEnvelopeEntity(); m.setDataBox(posta); m.setRecipientId("urd7k3m"); m.setAnnotation("Žádost");
var a = new OutgoingAttachmentEntity(); a.setMessageEnvelopeEntity(m); a.setFileDescr("zadost.txt"); a.setDmEncodedContent("Text".getBytes());
m.setAttachments(new HashSet<>(Set.of(a))); System.out.println("odeslano: " + service(posta).sendMessage(posta, m));  // 2. send (null = OK)
service(urad).synchronizingIncomingDatabase2(urad.getId(), true);                                           // 3. receive
service(urad).allIncomingMessageEnvelope().forEach(e -> System.out.println(e.getMessageId() + " " + e.getAnnotation()));
/exit
