-- STAND-IN data of the wallpad's settings app: what it keeps for this home.
INSERT OR REPLACE INTO setting VALUES ('DistributionPannelType', '2');
INSERT OR REPLACE INTO setting VALUES ('UI순서', '조명(4:1_4_3_2)난방(3:3_2_1)에어컨(2:2_1))');
INSERT OR REPLACE INTO setting VALUES ('IPAddress', '127.0.0.1');
INSERT OR REPLACE INTO setting VALUES ('Dong', '101');
INSERT OR REPLACE INTO setting VALUES ('Ho', '1203');
INSERT OR REPLACE INTO setting VALUES ('GAS', '1');
INSERT OR REPLACE INTO setting VALUES ('CookTopConcent', '0');
INSERT OR REPLACE INTO setting VALUES ('DoorLock', '1,31');
INSERT OR REPLACE INTO setting VALUES ('Ventil', '1,1');
INSERT OR REPLACE INTO setting VALUES ('Temper', '1');
INSERT OR REPLACE INTO setting VALUES ('CURTAIN', '0');
INSERT OR REPLACE INTO setting VALUES ('Concent', '0');
INSERT OR REPLACE INTO setting VALUES ('Light', '1');
INSERT INTO roomname VALUES ('light', 0, '거실'), ('light', 1, '안방'), ('light', 2, '침실1'), ('light', 3, '복도');
INSERT INTO roomname VALUES ('heating', 0, '거실'), ('heating', 1, '안방'), ('heating', 2, '침실1');
INSERT INTO roomname VALUES ('systemaircon', 0, '거실'), ('systemaircon', 1, '안방');
