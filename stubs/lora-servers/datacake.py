#!/usr/bin/env python3
"""Stand-in for Datacake's GraphQL endpoint (POST /graphql/ with {"query": "mutation { ... }"} and
"Authorization: Token <key>"), plain HTTP on 127.0.0.1, for the mutations the Datacake helper scripts
(stubs/datacake) send for LoraProvisioner. Products, devices, fields, encoders and TTI configurations are
kept in memory and handed out ids; each mutation answers {"data": {<mutation>: {ok, ...}}}:

  createLoraDevices(input:{workspace, plan, planCode, productKind, newProductName, networkServer, devices:[{devEui, name, ...}]})
                                       -> ok, devices[{id, verboseName, serialNumber, product{id}}]
  updateProduct(input:{product, ...})                                   -> ok (settings, decoder kept)
  createConfigurationField(input:{product, fieldType, fieldName, ...})  -> ok
  addProductMeasurementField(productId, fieldType, verboseFieldName, fieldName, displayUnitOverride) -> ok
  setValue(input:{deviceId, fieldName, value})                         -> ok
  addLoraEncoder(input:{product, name, verboseName, fields, code, enabled, port})  -> ok
  createManagedTtiConfiguration(input:{workspace, hostname, token})     -> ok, configuration{id}
  createManagedTtiApplication(input:{workspace, ttiConfiguration, applicationId})  -> ok
  deleteManagedTtiConfiguration(id)                                    -> ok

ok is false when a referenced product/device/configuration does not exist or a field name repeats.
GET /state returns everything kept. With --token only that API key is accepted (else 401).
"""

import re
import uuid

import common

state = {"products": {}, "devices": {}, "ttiConfigurations": {}}


class Parser:
    """Reads the arguments of a GraphQL field: objects, lists, strings, numbers, booleans, enums."""

    def __init__(self, text):
        self.text, self.pos = text, 0

    def skip(self):
        while self.pos < len(self.text) and (self.text[self.pos].isspace() or self.text[self.pos] == ","):
            self.pos += 1

    def expect(self, char):
        self.skip()
        if self.text[self.pos] != char:
            raise ValueError("expected %r at %d: %r" % (char, self.pos, self.text[self.pos:self.pos + 30]))
        self.pos += 1

    def name(self):
        self.skip()
        match = re.compile(r"[_A-Za-z][_0-9A-Za-z]*").match(self.text, self.pos)
        if not match:
            raise ValueError("name expected at %d: %r" % (self.pos, self.text[self.pos:self.pos + 30]))
        self.pos = match.end()
        return match.group()

    def value(self):
        self.skip()
        c = self.text[self.pos]
        if c == '"':
            out, self.pos = [], self.pos + 1
            while self.text[self.pos] != '"':
                if self.text[self.pos] == "\\":
                    e = self.text[self.pos + 1]
                    if e == "u":
                        out.append(chr(int(self.text[self.pos + 2:self.pos + 6], 16)))
                        self.pos += 6
                        continue
                    out.append({"n": "\n", "t": "\t", "r": "\r", "b": "\b", "f": "\f"}.get(e, e))
                    self.pos += 2
                else:
                    out.append(self.text[self.pos])
                    self.pos += 1
            self.pos += 1
            return "".join(out)
        if c == "{":
            self.pos += 1
            result = {}
            while True:
                self.skip()
                if self.text[self.pos] == "}":
                    self.pos += 1
                    return result
                key = self.name()
                self.expect(":")
                result[key] = self.value()
        if c == "[":
            self.pos += 1
            result = []
            while True:
                self.skip()
                if self.text[self.pos] == "]":
                    self.pos += 1
                    return result
                result.append(self.value())
        match = re.compile(r"-?\d+(\.\d+)?([eE][-+]?\d+)?").match(self.text, self.pos)
        if match:
            self.pos = match.end()
            return float(match.group()) if match.group(1) or match.group(2) else int(match.group())
        word = self.name()
        return {"true": True, "false": False, "null": None}.get(word, word)

    def mutation(self):
        """'mutation { op(args) { selection } }' -> (op, args)"""
        if self.name() != "mutation":
            raise ValueError("only mutations are answered")
        self.expect("{")
        op = self.name()
        args = {}
        self.skip()
        if self.text[self.pos] == "(":
            self.pos += 1
            while True:
                self.skip()
                if self.text[self.pos] == ")":
                    self.pos += 1
                    break
                key = self.name()
                self.expect(":")
                args[key] = self.value()
        return op, args


def new_id():
    return str(uuid.uuid4())


def product(product_id):
    return state["products"].get(product_id)


def create_lora_devices(a):
    i = a["input"]
    if i.get("productKind") != "NEW" or not i.get("newProductName") or not i.get("devices"):
        return {"ok": False, "devices": []}
    p = {"id": new_id(), "name": i["newProductName"], "workspace": i.get("workspace"), "plan": i.get("plan"),
         "planCode": i.get("planCode"), "networkServer": i.get("networkServer"), "settings": {},
         "configurationFields": [], "measurementFields": [], "encoders": []}
    state["products"][p["id"]] = p
    out = []
    for d in i["devices"]:
        device = {"id": new_id(), "verboseName": d.get("name"), "serialNumber": d.get("devEui"), "product": p["id"],
                  "devEui": d.get("devEui"), "ttiDevId": d.get("ttiDevId"), "values": {}}
        state["devices"][device["id"]] = device
        out.append({"id": device["id"], "verboseName": device["verboseName"], "serialNumber": device["serialNumber"],
                    "product": {"id": p["id"]}})
    return {"ok": True, "devices": out}


def update_product(a):
    i = dict(a["input"])
    p = product(i.pop("product", None))
    if p is None:
        return {"ok": False}
    p["settings"].update(i)
    return {"ok": True}


def add_field(p, kind, field):
    if p is None or any(f["fieldName"] == field.get("fieldName") for f in p[kind]) or not field.get("fieldName"):
        return {"ok": False}
    p[kind].append(field)
    return {"ok": True}


def create_configuration_field(a):
    i = dict(a["input"])
    return add_field(product(i.pop("product", None)), "configurationFields", i)


def add_product_measurement_field(a):
    a = dict(a)
    return add_field(product(a.pop("productId", None)), "measurementFields", a)


def set_value(a):
    i = a["input"]
    device = state["devices"].get(i.get("deviceId"))
    if device is None or not any(f["fieldName"] == i.get("fieldName") for f in product(device["product"])["measurementFields"]):
        return {"ok": False}
    device["values"][i["fieldName"]] = i.get("value")
    return {"ok": True}


def add_lora_encoder(a):
    i = dict(a["input"])
    p = product(i.pop("product", None))
    if p is None or not i.get("name") or any(e["name"] == i["name"] for e in p["encoders"]):
        return {"ok": False}
    p["encoders"].append(i)
    return {"ok": True}


def create_tti_configuration(a):
    i = a["input"]
    c = {"id": new_id(), "workspace": i.get("workspace"), "hostname": i.get("hostname"), "token": i.get("token"), "applications": []}
    state["ttiConfigurations"][c["id"]] = c
    return {"ok": True, "configuration": {"id": c["id"]}}


def create_tti_application(a):
    i = a["input"]
    c = state["ttiConfigurations"].get(i.get("ttiConfiguration"))
    if c is None:
        return {"ok": False}
    c["applications"].append(i.get("applicationId"))
    return {"ok": True}


def delete_tti_configuration(a):
    return {"ok": state["ttiConfigurations"].pop(a.get("id"), None) is not None}


MUTATIONS = {"createLoraDevices": create_lora_devices, "updateProduct": update_product,
             "createConfigurationField": create_configuration_field,
             "addProductMeasurementField": add_product_measurement_field, "setValue": set_value,
             "addLoraEncoder": add_lora_encoder, "createManagedTtiConfiguration": create_tti_configuration,
             "createManagedTtiApplication": create_tti_application,
             "deleteManagedTtiConfiguration": delete_tti_configuration}


def graphql(handler, match, body, query):
    auth = handler.headers.get("Authorization") or ""
    if not auth.startswith("Token ") or (ARGS.token is not None and auth[6:] != ARGS.token):
        return 401, {"errors": [{"message": "invalid token"}]}
    try:
        op, args = Parser((body or {}).get("query", "")).mutation()
    except (ValueError, IndexError, AttributeError) as e:
        return 400, {"errors": [{"message": "syntax: %s" % e}]}
    if op not in MUTATIONS:
        return 200, {"errors": [{"message": "unknown mutation " + op}]}
    try:
        return 200, {"data": {op: MUTATIONS[op](args)}}
    except (KeyError, TypeError) as e:
        return 200, {"errors": [{"message": "bad arguments of %s: %s" % (op, e)}]}


def show_state(handler, match, body, query):
    return 200, state


class Handler(common.Handler):
    ROUTES = [("POST", re.compile(r"/graphql/?"), graphql), ("GET", re.compile(r"/state"), show_state)]


if __name__ == "__main__":
    p = common.arguments("Datacake GraphQL endpoint stand-in", 8092)
    p.add_argument("--token", help="the only API key accepted (default: any)")
    ARGS = p.parse_args()
    common.serve(Handler, ARGS)
