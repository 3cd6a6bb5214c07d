-- A home with the SDB distribution panel (type 1): its aircon is the system aircon.
INSERT OR REPLACE INTO setting VALUES ('DistributionPannelType', '1');
INSERT OR REPLACE INTO setting VALUES ('IPAddress', '127.0.0.1');
