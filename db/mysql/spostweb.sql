-- Webovy registr klientu (spojeni "spostweb", MariaDB): registrace klientu a objednavky z webu.
-- Cte je crm.spostweb.SpostWebRegistrEnumerationRemoteImpl, zapisuje ds.api.impldb.CRMAPIDB
-- (ds_a001_id = A001_ID sparovaneho kontaktu, deleted 'A' = smazano, jinak 'N').
DROP TABLE IF EXISTS objednavky_item;
DROP TABLE IF EXISTS objednavka;
DROP TABLE IF EXISTS registr;

CREATE TABLE registr (
  id INT AUTO_INCREMENT PRIMARY KEY,
  datum DATETIME,
  firma VARCHAR(200),
  ico VARCHAR(20),
  dic VARCHAR(20),
  jmeno VARCHAR(100),
  prijmeni VARCHAR(100),
  ulice VARCHAR(200),
  psc VARCHAR(10),
  mesto VARCHAR(100),
  telefon VARCHAR(50),
  email VARCHAR(200),
  produkt VARCHAR(200),
  datum_registrace DATETIME,
  ds_a001_id INT,
  deleted CHAR(1) NOT NULL DEFAULT 'N'
);

CREATE TABLE objednavka (
  id INT AUTO_INCREMENT PRIMARY KEY,
  datum DATETIME,
  firma VARCHAR(200),
  ico VARCHAR(20),
  dic VARCHAR(20),
  jmeno VARCHAR(100),
  prijmeni VARCHAR(100),
  ulice VARCHAR(200),
  psc VARCHAR(10),
  mesto VARCHAR(100),
  telefon VARCHAR(50),
  email VARCHAR(200),
  datum_registrace DATETIME,
  ds_a001_id INT,
  deleted CHAR(1) NOT NULL DEFAULT 'N'
);

CREATE TABLE objednavky_item (
  id INT AUTO_INCREMENT PRIMARY KEY,
  id_objednavka INT NOT NULL,
  nazev VARCHAR(200),
  pocet INT NOT NULL DEFAULT 1
);

INSERT INTO registr (datum, firma, ico, dic, jmeno, prijmeni, ulice, psc, mesto, telefon, email, produkt)
VALUES ('2026-11-02 10:15:00', 'Alfa Obchod s.r.o.', '12345678', 'CZ12345678', 'Jan', 'Novák',
        'Dlouhá 5', '11000', 'Praha', '222111333', 'novak@alfa.example', 'Pošta 2002');
INSERT INTO registr (datum, firma, ico, jmeno, prijmeni, ulice, psc, mesto, email, produkt)
VALUES ('2026-11-20 08:40:00', NULL, NULL, 'Eva', 'Malá', 'Krátká 1', '60200', 'Brno',
        'mala@example.cz', 'Post Office');
INSERT INTO objednavka (datum, firma, ico, jmeno, prijmeni, ulice, psc, mesto, email)
VALUES ('2026-12-01 14:00:00', 'Beta Služby a.s.', '87654321', 'Petr', 'Dvořák', 'Široká 12',
        '70030', 'Ostrava', 'dvorak@beta.example');
INSERT INTO objednavky_item (id_objednavka, nazev, pocet) VALUES (1, 'Pošta 2002', 1);
